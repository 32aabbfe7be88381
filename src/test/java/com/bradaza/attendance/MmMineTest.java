/*
 * Tests the mine tab's password and payment screens under Robolectric. changePassword opens a
 * fresh ModifyPassword screen, fills the old, new and confirm fields, clears toasts and taps the
 * title's right button, so the toast read afterwards belongs to that call. The password test puts
 * the usual password back in a finally block so later sign-ins with it still work. The payment
 * test walks from the item list to an item's amounts and confirms a payment, then checks the
 * failure toast and the canceled result.
 */
package com.bradaza.attendance;

import static com.bradaza.attendance.MmHomeTest.click;
import static com.bradaza.attendance.MmHomeTest.open;
import static com.bradaza.attendance.MmShellTest.next;
import static com.bradaza.attendance.MmShellTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bradaza.R;
import com.bradaza.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The mine tab's screens of the mm shell: password and payment. */
@RunWith(RobolectricTestRunner.class)
public class MmMineTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.backendUp();
	}

	static void changePassword(String oldPwd, String newPwd, String sure) throws Exception {
		ModifyPassword screen = open(ModifyPassword.class, new Intent());
		((EditText) screen.findViewById(R.id.old_password)).setText(oldPwd);
		((EditText) screen.findViewById(R.id.new_password)).setText(newPwd);
		((EditText) screen.findViewById(R.id.sure_password)).setText(sure);
		// Clearing toasts here keeps a toast from an earlier call from satisfying the checks that
		// follow.
		ShadowToast.reset();
		screen.findViewById(R.id.btn_title_right).performClick();
	}

	@Test
	public void newPasswordSignsInAndAMismatchOrAWrongOldOneIsNotSent() throws Exception {
		signIn("00000007", "PASSWORD_PLACEHOLDER");
		// A wrong old password is turned down with the toast asking for the original password.
		changePassword("WRONG", "NEWPASS", "NEWPASS");
		assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
		// Mismatched new passwords are caught on the screen before anything is sent.
		changePassword("PASSWORD_PLACEHOLDER", "a", "b");
		assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());

		changePassword("PASSWORD_PLACEHOLDER", "NEWPASS", "NEWPASS");
		// The success toast is awaited, since the change goes through the backend.
		TestSupport.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		try {
			assertTrue(signIn("00000007", "NEWPASS").isFinishing());
		} finally {
			// Runs even when the sign-in assertion fails, so account 00000007 keeps its usual
			// password for later tests.
			changePassword("NEWPASS", "PASSWORD_PLACEHOLDER", "PASSWORD_PLACEHOLDER");
			TestSupport.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		}
		assertTrue(signIn("00000007", "PASSWORD_PLACEHOLDER").isFinishing());
	}

	@Test
	public void payingAnAmountMakesAnOrderThatTheStandInLeavesUnpaid() throws Exception {
		signIn("00000001", "PASSWORD_PLACEHOLDER");
		PayListActivity items = open(PayListActivity.class, new Intent());
		ListView list = (ListView) items.findViewById(R.id.list_view);
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
		click(list, 0);
		// next takes the detail intent that the click on item 0 started.
		Intent detailIntent = next(items);
		PayDetailActivity detail = open(PayDetailActivity.class, detailIntent);
		ListView amounts = (ListView) detail.findViewById(R.id.list_view);
		TestSupport.waitFor(() -> amounts.getAdapter().getCount() == 2);
		assertEquals("课本费", ((TextView) amounts.getAdapter().getView(0, null, amounts).findViewById(R.id.tv_pay_text)).getText().toString());
		// The first amount's pay button opens a confirm dialog, whose positive button is pressed
		// next.
		amounts.getAdapter().getView(0, null, amounts).findViewById(R.id.btn_pay).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
		// The order is placed, but payment reports failure with the "支付失败" toast.
		TestSupport.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		detail.onBackPressed();
		// Leaving by back after the failed payment gives RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(detail).getResultCode());
	}
}
