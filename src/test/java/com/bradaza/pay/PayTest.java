/*
 * Robolectric tests of the fee list, its amount screen and paying one amount, run against the
 * backend that setUp brings up. Both screens start a Loading activity while they fetch, and setUp
 * builds one beforehand; loading builds the Loading instance a screen started, so that a reply can
 * close it. row inflates a fresh adapter view each time, so visibility checks read the adapter's
 * current state. pay clicks a row's pay button and confirms the dialog; whether the payment
 * succeeds depends on whether PaidPayTask shadows PayTask.
 */
package com.bradaza.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bradaza.Loading;
import com.bradaza.MyListView;
import com.bradaza.R;
import com.bradaza.TestSupport;
import com.bradaza.entity.HSPayListData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Home's second grid, item 3: a student's fee items, their amounts and paying one. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.backendUp();
		Robolectric.buildActivity(Loading.class).setup(); // the Loading screen a reply closes
		TestSupport.signedIn("00000001", "李明", "1", "G1", "C11");
	}

	@Test
	public void anUnpaidAnswerKeepsTheItemUnpaid() throws Exception {
		final OfflinePay items = Robolectric.buildActivity(OfflinePay.class).setup().get();
		loading(items);
		TestSupport.waitFor(() -> items.adapter.getCount() == 2);
		assertEquals("2026年春季学期费用 2026-02-20", items.adapter.getPayData(0).getPayTitle() + " " + items.adapter.getPayData(0).getPayDate());
		((MyListView) items.findViewById(R.id.ProductListView)).performItemClick(null, 1, 0);
		// Robolectric does not start the amount screen, so the started intent, with the chosen
		// item's data, is handed to ModulePay by hand.
		Intent next = shadowOf(items).getNextStartedActivity();
		final ModulePay amounts = Robolectric.buildActivity(ModulePay.class, next).setup().get();
		loading(amounts);
		TestSupport.waitFor(() -> amounts.adapter.getCount() == 2);
		assertEquals("午餐费", text(row(amounts, 0), R.id.moudle_title));
		pay(amounts, 0);
		// The expected outcome is that nothing changes, so there is no condition to wait for;
		// instead the main looper is idled every 50 ms for 1.5 s to give the payment reply time to
		// arrive.
		long end = System.currentTimeMillis() + 1500;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		// The pay button is still visible and the paid marker is hidden, so an unpaid answer left
		// the row unchanged.
		assertEquals(View.VISIBLE, row(amounts, 0).findViewById(R.id.pay_Btn).getVisibility());
		assertEquals(View.GONE, row(amounts, 0).findViewById(R.id.pay_state).getVisibility());
	}

	@Test
	@Config(shadows = PaidPayTask.class, instrumentedPackages = "com.alipay.sdk.app")
	public void aPaidAnswerIsKeptAndShowsPaid() throws Exception {
		// The fee is built directly and passed as the pay extra, so this test skips the list
		// screen; fee P2 has a single amount.
		HSPayListData fee = new HSPayListData();
		fee.setPayID("P2");
		fee.setPayTitle("校服费");
		final ModulePay amounts = Robolectric.buildActivity(ModulePay.class,
				new Intent(RuntimeEnvironment.getApplication(), ModulePay.class).putExtra("pay", fee)).setup().get();
		loading(amounts);
		TestSupport.waitFor(() -> amounts.adapter.getCount() == 1);
		pay(amounts, 0);
		// payState becomes 1 after the shadowed paid answer, and the row then hides its button and
		// shows the paid state.
		TestSupport.waitFor(() -> amounts.payState == 1);
		assertEquals(View.GONE, row(amounts, 0).findViewById(R.id.pay_Btn).getVisibility());
		assertEquals(View.VISIBLE, row(amounts, 0).findViewById(R.id.pay_state).getVisibility());
	}

	private static void pay(ModulePay amounts, int position) {
		row(amounts, position).findViewById(R.id.pay_Btn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	private static View row(ModulePay amounts, int position) {
		// productListView is passed as the parent, so the row is inflated with that list's layout
		// params.
		return amounts.adapter.getView(position, null, amounts.productListView);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Shows the Loading screen the activity started, as the system would. */
	private static void loading(android.app.Activity from) {
		Intent next = shadowOf(from).peekNextStartedActivity();
		// It peeks first, so a started intent that is not Loading stays queued for the caller; a
		// null intent means the activity started nothing.
		if (next != null && Loading.class.getName().equals(next.getComponent().getClassName()))
			Robolectric.buildActivity(Loading.class, shadowOf(from).getNextStartedActivity()).setup();
	}
}
