/*
 * Robolectric tests of the homework helper's profile screens: editing nickname and sex, teacher
 * certification, the version check and recharging, each run against the backend that setUp brings
 * up. signIn writes the user's id and code into the prefs through HelperQuestionTest.user, then
 * opens MoreActivity and waits until its fetch fills HUser, so later screens read a populated
 * current user. dialog idles the main looper before it looks up a DialogFragment by the string of
 * its tag, because a fragment shown with show() is committed asynchronously. Both recharge tests
 * go through buy; they differ only in whether PaidPayTask shadows PayTask.
 */
package com.bradaza.homeworkhelper;

import static com.bradaza.homeworkhelper.HelperQuestionTest.open;
import static com.bradaza.homeworkhelper.HelperQuestionTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bradaza.TestSupport;
import com.bradaza.homeworkhelper.entity.HUser;
import com.bradaza.pay.PaidPayTask;

import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Homework helper: the user's profile, teacher certification and recharging. */
@RunWith(RobolectricTestRunner.class)
public class HelperProfileTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.backendUp();
	}

	/** Signs in as the code does: A6019 of the More screen fills the prefs from the server. */
	static MoreActivity signIn(String userId, String userCode) throws Exception {
		user(userId, userCode);
		MoreActivity more = open(MoreActivity.class, new Intent());
		// The name stays empty until the More screen's server call has returned, so a non-empty
		// name shows the prefs hold the server's user; callers rely on this before they open other
		// screens.
		TestSupport.waitFor(() -> !HUser.getCurrentUser(more).name.isEmpty());
		return more;
	}

	static DialogFragment dialog(UserProfileActivity profile, int tag) {
		shadowOf(Looper.getMainLooper()).idle();
		// The lookup uses the resource string as the tag, so tag must be the string resource the
		// activity used when it showed the fragment; with no match this returns null and the
		// caller fails on getDialog().
		return (DialogFragment) profile.getSupportFragmentManager().findFragmentByTag(profile.getString(tag));
	}

	@Test
	public void nicknameAndSexAreSavedToTheServer() throws Exception {
		MoreActivity more = signIn("1001", "00000001");
		UserProfileActivity profile = open(UserProfileActivity.class, new Intent());
		// User 1001 starts out as male in the backend data, so the later switch to female is a
		// real change that the server must store.
		assertEquals("男", ((TextView) profile.findViewById(R.id.tv_sex)).getText().toString());

		// The handler is called directly with a null view, which opens the nickname input dialog
		// under the nickname tag.
		profile.inputNickname(null);
		DialogFragment input = dialog(profile, R.string.nickname);
		((EditText) input.getDialog().findViewById(R.id.et_content)).setText("小明");
		// Confirming the dialog updates the profile fields at once (asserted below); the server is
		// checked only after the profile's own right title button has been clicked.
		input.getDialog().findViewById(R.id.btn_title_right).performClick();
		profile.selectSex(null);
		dialog(profile, R.string.sex).getDialog().findViewById(R.id.rb_female).performClick();
		assertEquals("女", ((TextView) profile.findViewById(R.id.tv_sex)).getText().toString());
		assertEquals("小明", ((TextView) profile.findViewById(R.id.tv_nickname)).getText().toString());
		profile.findViewById(R.id.btn_title_right).performClick();
		// The condition is on HUser's sex becoming "F", which shows that the save round trip
		// updated the local user.
		TestSupport.waitFor(() -> "F".equals(HUser.getCurrentUser(profile).sex));

		// Clearing HUser and writing back only id and code makes fetchUserInfo rebuild the user
		// from the server, so the name and sex read back prove the values were stored remotely and
		// not just cached.
		HUser.clear(more);
		user("1001", "00000001");
		more.fetchUserInfo();
		TestSupport.waitFor(() -> "小明".equals(((TextView) more.findViewById(R.id.tv_user_name)).getText().toString()));
		assertEquals("F", HUser.getCurrentUser(more).sex);
	}

	@Test
	public void aTeacherIsCertifiedWithAValidIdNumberAndAPhoto() throws Exception {
		MoreActivity more = signIn("1006", "00000006");
		// User 1006 has not submitted certification data, so the More screen shows the
		// not-yet-submitted status.
		assertEquals("待提交资料", ((TextView) more.findViewById(R.id.tv_teacher_certified_status)).getText().toString());
		TeacherCertifiedActivity certify = open(TeacherCertifiedActivity.class, new Intent());
		EditText number = (EditText) certify.findViewById(R.id.et_identity);
		// This number is refused for its check digit; changing only the last digit lets it pass,
		// so the missing photo becomes the next refusal.
		number.setText("110101199003071234");
		certify.commit(null);
		assertEquals("身份证号码校验位不正确", ShadowToast.getTextOfLatestToast());
		number.setText("110101199003071233");
		certify.commit(null);
		assertEquals("请添加身份证照片", ShadowToast.getTextOfLatestToast());

		certify.selectOrTakePicture(null);
		// Item 0 of the chooser is the camera, and it starts an image-capture activity for result
		// that carries an EXTRA_OUTPUT Uri.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // camera
		ShadowActivity.IntentForResult camera = shadowOf(certify).getNextStartedActivityForResult();
		Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Robolectric starts no camera, so the test writes a 20×20 PNG at the path the activity
		// chose, as a camera would, before it returns RESULT_OK.
		try (FileOutputStream out = new FileOutputStream(photo.getPath())) {
			Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(certify).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
		// A successful capture leads to a crop request; returning OK for it with an empty Intent
		// completes the photo step, so the next commit is accepted.
		ShadowActivity.IntentForResult crop = shadowOf(certify).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		shadowOf(certify).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

		certify.commit(null);
		TestSupport.waitFor(certify::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(certify).getResultCode());
		// The result is delivered to MoreActivity by hand with request code 101, and that delivery
		// is what makes the More screen reload and show the under-review status.
		more.onActivityResult(101, Activity.RESULT_OK, null);
		TestSupport.waitFor(() -> "审核中".equals(((TextView) more.findViewById(R.id.tv_teacher_certified_status)).getText().toString()));
		// After the reload the current user carries a non-empty authDataUrl for the submitted
		// data.
		assertFalse(HUser.getCurrentUser(more).authDataUrl.isEmpty());
	}

	@Test
	public void aNewerVersionIsOffered() throws Exception {
		MoreActivity more = signIn("1004", "00000004");
		more.checkVersion(null);
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// The server offers version 1.02.00, and the dialog's message must name it.
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("1.02.00"));
	}

	/**
	 * Used by both recharge tests: it signs in as 1001, waits for the two offers, checks that the
	 * first reads 50 beans for 5 yuan, and presses its buy button, leaving the payment outcome to
	 * the caller.
	 */
	static RechargeListActivity buy() throws Exception {
		user("1001", "00000001");
		RechargeListActivity recharge = open(RechargeListActivity.class, new Intent());
		ListView list = (ListView) recharge.findViewById(R.id.list_view);
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("50豆 5元", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_content)).getText().toString());
		list.getAdapter().getView(0, null, list).findViewById(R.id.btn_buy).performClick();
		return recharge;
	}

	@Test
	public void theStandInLeavesARechargeUnpaid() throws Exception {
		RechargeListActivity recharge = buy();
		// Without PaidPayTask the payment ends in the failure toast, and leaving the screen
		// reports RESULT_CANCELED, so the caller is not asked to reload.
		TestSupport.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		recharge.onBackPressed();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(recharge).getResultCode());
	}

	@Test
	@Config(shadows = PaidPayTask.class, instrumentedPackages = "com.alipay.sdk.app")
	public void aPaidRechargeAsksTheCallerToReload() throws Exception {
		RechargeListActivity recharge = buy();
		// With PayTask.pay shadowed to answer resultStatus 9000, the success toast appears.
		TestSupport.waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
		recharge.onBackPressed();
		// Back then reports RESULT_OK, which tells the caller to reload the balance.
		assertEquals(Activity.RESULT_OK, shadowOf(recharge).getResultCode());
	}
}
