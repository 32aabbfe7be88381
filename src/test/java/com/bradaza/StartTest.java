/*
 * Tests the start-up path: Welcome checks the app version and hands over to Login, Login signs in
 * against the stub backend and leads to Home, and Home's title, grids and back key follow the
 * role. signIn fills the login form and, when Login has started a Loading screen, builds that
 * screen so the reply callback can close it. Tests that need only Home skip Login and store the
 * account with TestSupport.signedIn first.
 */
package com.bradaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Welcome -> Login -> Home against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() throws Exception {
		// Only the backend is started here; signIn builds a Loading screen itself, and only when
		// Login starts one.
		TestSupport.backendUp();
	}

	/** Opens Login, types an account and password and presses the sign-in button. */
	private Login signIn(String account, String password) {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		((EditText) login.findViewById(R.id.login_account_ET)).setText(account);
		((EditText) login.findViewById(R.id.login_password_ET)).setText(password);
		((Button) login.findViewById(R.id.login_sign_Btn)).performClick();
		// the "please wait" screen Login starts; the reply closes it
		Intent loading = shadowOf(login).peekNextStartedActivity();
		// peek leaves the intent in the queue, so it is taken only when it is for Loading. A form
		// refused before any request starts nothing and the queue stays empty.
		if (loading != null && Loading.class.getName().equals(loading.getComponent().getClassName()))
			Robolectric.buildActivity(Loading.class, shadowOf(login).getNextStartedActivity()).setup();
		return login;
	}

	@Test
	public void welcomeChecksTheVersionAndOpensLogin() throws Exception {
		final Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		TestSupport.waitFor(() -> welcome.isFinishing());
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(Login.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void aNewerVersionAsksToUpgradeAndAMinorOneMayWait() throws Exception {
		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		// The callback gets a version reply directly instead of waiting for the backend. For
		// 1.02.01 the dialog offers a later option; for 2.00.00 it does not.
		new WelcomeVersionCallback(welcome).onResult(new JSONObject().put("version", "1.02.01"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("以后再说", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		// Dismissing it lets the next getLatestAlertDialog return the second dialog.
		dialog.dismiss();
		new WelcomeVersionCallback(welcome).onResult(new JSONObject().put("version", "2.00.00"));
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("立刻升级", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		// Welcome stays open while the upgrade is required.
		assertFalse(welcome.isFinishing());
	}

	@Test
	public void aTeacherSignsInAndHomeShowsNameRoleAndNotices() throws Exception {
		final Login login = signIn("00000002", "PASSWORD_PLACEHOLDER");
		TestSupport.waitFor(() -> login.isFinishing());
		Intent next = shadowOf(login).getNextStartedActivity();
		// Started intents are skipped until the one for Home.
		while (next != null && !Home.class.getName().equals(next.getComponent().getClassName()))
			next = shadowOf(login).getNextStartedActivity();
		assertNotNull(next);
		// Home is built from that intent, so it gets whatever extras Login put in it.
		final Home home = Robolectric.buildActivity(Home.class, next).setup().get();
		assertEquals("智能家校通-[王芳老师]", ((TextView) home.findViewById(R.id.title_Text_TV)).getText().toString());
		final TextView notice = (TextView) home.findViewById(R.id.bottom_notice_TV);
		// The bottom notice arrives in its own reply, so it is waited for.
		TestSupport.waitFor(() -> notice.getText().toString().equals("系统将于周六凌晨维护"));
	}

	@Test
	public void aWrongPasswordKeepsLoginAndSaysSo() throws Exception {
		final Login login = signIn("00000002", "wrong");
		// String.valueOf turns a missing toast into the text "null", so the poll compares strings
		// before any toast is shown.
		TestSupport.waitFor(() -> "账号或密码不正确".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertFalse(login.isFinishing());
		// No PersonType is stored after a refused sign-in.
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("LoginInfo", 0).getString("PersonType", "").isEmpty());
	}

	@Test
	public void anEmptyAccountIsRefused() throws Exception {
		Login login = signIn("", "PASSWORD_PLACEHOLDER");
		// The empty account is refused at once, before any request, so not even Loading is
		// started.
		assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	/** What a click on a grid item of Home starts. */
	private String open(Home home, int grid, int position) {
		GridView view = (GridView) home.findViewById(grid);
		// The item view is built from the adapter and the position is also given as the id.
		view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
		Intent intent = shadowOf(home).getNextStartedActivity();
		// null means the click started nothing.
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void homesGridsOpenTheScreensOfTheRole() throws Exception {
		TestSupport.signedIn("00000001", "李明", "1", "G1", "C11");
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		assertEquals(Chatting.class.getName(), open(home, R.id.menu_GV1, 1));
		assertEquals(HomeWork.class.getName(), open(home, R.id.menu_GV1, 2));
		assertEquals(OfflineMsg.class.getName(), open(home, R.id.menu_GV2, 1));
		TestSupport.signedIn("00000003", "张校长", "3", "", "");
		home = Robolectric.buildActivity(Home.class).setup().get();
		assertEquals(TeaChatting.class.getName(), open(home, R.id.menu_GV1, 1));
		assertEquals(TeaHomeWork.class.getName(), open(home, R.id.menu_GV1, 2));
		// For the admin account, item 1 of the second grid starts no screen.
		assertNull(open(home, R.id.menu_GV2, 1));
	}

	@Test
	public void backOnHomeAsksBeforeLeavingAndCancelStays() throws Exception {
		TestSupport.signedIn("00000002", "王芳", "2", "G1", "C11");
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		// onKeyDown is called directly with a back key-down event.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出吗", shadowOf(dialog).getMessage().toString());
		// The negative button closes the dialog and Home keeps running.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		TestSupport.waitFor(() -> !dialog.isShowing());
		assertFalse(home.isFinishing());
	}

	@Test
	public void aClosedScreenLeavesTheListOfOpenScreens() throws Exception {
		// Three Loading screens are built and the third is destroyed in full. finishLastActivity
		// then finishes the second, so a destroyed activity no longer counts as the last open one.
		Robolectric.buildActivity(Loading.class).setup();
		Loading second = Robolectric.buildActivity(Loading.class).setup().get();
		Robolectric.buildActivity(Loading.class).setup().pause().stop().destroy();
		XApp.getInstance().finishLastActivity();
		assertTrue(second.isFinishing());
	}
}
