/*
 * Tests the profile screens under Robolectric against the stub backend. Userinfo loads the
 * signed-in account, lets its device code be edited after a cancelled barcode scan, and saves it.
 * UpatePassword checks the old password and that the two new ones match before changing it. Static
 * helpers post straight to the backend to confirm what the screens saved, and each test restores
 * the changed backend value in a finally block so later sign-ins see the same accounts.
 */
package com.bradaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.view.View;
import android.widget.EditText;

import com.fenletro.scan.MipcaActivityCapture;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Profile: Userinfo (device code with the scanner), UpatePassword, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.backendUp();
		Robolectric.buildActivity(Loading.class, new Intent().putExtra("Prompt", "")).setup();
	}

	/** One JsonRequestTask-style call straight to the backend. */
	static JSONObject call(String name, JSONObject json) throws Exception {
		// Posts a form body whose single field json carries the URL-encoded JSON to
		// /School/<name>.action on the app's host. setDoOutput(true) makes HttpURLConnection send
		// a POST, and the whole response body is parsed as one JSON object.
		HttpURLConnection c = (HttpURLConnection) new URL("https://" + com.bradaza.net.AbsRequest.getHost() + "/School/" + name + ".action").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(("json=" + URLEncoder.encode(json.toString(), "UTF-8")).getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	static JSONObject signIn(String code, String password) throws Exception {
		return call("SignIn", new JSONObject().put("username", code).put("password", password));
	}

	static Intent next(Activity a, Class<?> screen) {
		Intent i = shadowOf(a).getNextStartedActivity();
		// Drains started intents until one targets the given class. If none does,
		// getNextStartedActivity returns null and the loop throws a NullPointerException.
		while (!screen.getName().equals(i.getComponent().getClassName()))
			i = shadowOf(a).getNextStartedActivity();
		return i;
	}

	@Test
	public void theDeviceCodeIsEditedAfterACancelledScanAndSaved() throws Exception {
		SharedPreferences prefs = TestSupport.signedIn("00000001", "李明", "1", "G1", "C11");
		// This stored code is what Userinfo must show again after the scan is cancelled.
		prefs.edit().putString("PartCode", "860000000000001").commit();
		Userinfo info = Robolectric.buildActivity(Userinfo.class, new Intent()).setup().get();
		// Userinfo stores the gold-bean count under dous once the profile reply arrives, which is
		// the signal that the form has been filled.
		TestSupport.waitFor(() -> "100".equals(prefs.getString("dous", "")));
		assertEquals("李明", ((EditText) info.findViewById(R.id.P_username)).getText().toString());
		assertEquals("100个金豆", ((EditText) info.findViewById(R.id.P_goldnum)).getText().toString());

		// The first title-button press puts the form into editing and shows the scan button.
		info.findViewById(R.id.title_setting_Btn).performClick();
		assertEquals(View.VISIBLE, info.barcodeButton.getVisibility());
		info.barcodeButton.performClick();
		Intent scan = next(info, MipcaActivityCapture.class);
		// a phone on silent: the scanner loads no beep
		((AudioManager) info.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
		// The scanner is built from the very intent Userinfo started, so it sees the same extras.
		ActivityController<MipcaActivityCapture> scanner = Robolectric.buildActivity(MipcaActivityCapture.class, scan).setup();
		scanner.get().onBackPressed();
		assertTrue(scanner.get().isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner.get()).getResultCode());
		// The cancelled result is delivered by hand; Userinfo then shows the stored PartCode
		// again.
		shadowOf(info).receiveResult(scan, Activity.RESULT_CANCELED, null);
		assertEquals("860000000000001", info.imeiView.getText().toString());

		// Spaces are dropped on save: "8600 0000 0000 099" reaches the backend as the 15 digits
		// 860000000000099, as the SignIn check below shows.
		info.imeiView.setText("8600 0000 0000 099");
		info.findViewById(R.id.title_setting_Btn).performClick();
		try {
			TestSupport.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
			// After a successful save the field leaves edit mode.
			assertFalse(info.imeiView.isFocusableInTouchMode());
			assertEquals("860000000000099", signIn("00000001", "PASSWORD_PLACEHOLDER").getString("partCode"));
		} finally {
			// Puts the account's original code back even when an assertion fails, since other
			// tests sign this account in.
			call("updatePartCode", new JSONObject().put("personCode", "00000001").put("partCode", "860000000000001"));
		}
	}

	@Test
	public void aChangedPasswordIsCheckedFirstAndSignsInAfterwards() throws Exception {
		SharedPreferences prefs = TestSupport.signedIn("00000004", "赵强", "1", "G1", "C11");
		Userinfo info = Robolectric.buildActivity(Userinfo.class, new Intent()).setup().get();
		// tab_up starts UpatePassword, and next skips any other screens started along the way.
		info.findViewById(R.id.tab_up).performClick();
		UpatePassword change = Robolectric.buildActivity(UpatePassword.class, next(info, UpatePassword.class)).setup().get();
		View save = change.findViewById(R.id.title_setting_Btn);

		change.oldPasswordEdit.setText("wrong");
		save.performClick();
		// The wrong old password is refused at once, with no wait, so it is checked before any
		// request is sent.
		assertEquals("原密码错误，请重新输入！！！", ShadowToast.getTextOfLatestToast());
		change.oldPasswordEdit.setText("PASSWORD_PLACEHOLDER");
		change.newPasswordEdit.setText("NEW_PLACEHOLDER");
		change.confirmPasswordEdit.setText("OTHER_PLACEHOLDER");
		save.performClick();
		assertEquals("两次新密码不一致，请重新输入！！！", ShadowToast.getTextOfLatestToast());

		change.confirmPasswordEdit.setText("NEW_PLACEHOLDER");
		save.performClick();
		try {
			TestSupport.waitFor(() -> change.isFinishing());
			assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
			// A successful change also overwrites the Password preference.
			assertEquals("NEW_PLACEHOLDER", prefs.getString("Password", ""));
			assertEquals("00000004", signIn("00000004", "NEW_PLACEHOLDER").getString("personCode"));
			// The backend answers a password that no longer matches with an empty personCode.
			assertEquals("", signIn("00000004", "PASSWORD_PLACEHOLDER").getString("personCode"));
		} finally {
			// Restores the original password whatever the outcome, so later tests can sign this
			// account in.
			call("updatePassword", new JSONObject().put("personCode", "00000004").put("personPwd", "PASSWORD_PLACEHOLDER"));
		}
	}
}
