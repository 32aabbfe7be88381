/*
 * Covers the shell's sign-in, splash routing, main tabs, homework helper hand-off, sign-out and
 * version check under Robolectric. signIn builds a fresh LoginActivity, types the account and
 * password, taps login and returns once the screen finishes or any toast shows, so callers check
 * which of the two happened. Other test classes use signIn to set the current user before opening
 * their screens. next pops the next intent an activity started, so consecutive calls walk through
 * the started screens in order.
 */
package com.bradaza.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradaza.R;
import com.bradaza.TestSupport;
import com.bradaza.XApp;
import com.bradaza.homeworkhelper.HelperHomeActivity;
import com.bradaza.homeworkhelper.HelperQuestionTest;
import com.bradaza.homeworkhelper.entity.HUser;
import com.bradaza.mm.entity.XUser;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The mm shell: splash, login at the stub backend, the three tabs and sign-out. */
@RunWith(RobolectricTestRunner.class)
public class MmShellTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.backendUp();
	}

	/** Signs in through LoginActivity as SplashNavigateRunnable opens it; returns the finished screen. */
	static LoginActivity signIn(String account, String password) throws Exception {
		// An empty intent is used, the same as SplashNavigateRunnable uses to open this screen.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
		((EditText) login.findViewById(R.id.et_login_account)).setText(account);
		((EditText) login.findViewById(R.id.et_login_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		// Either outcome ends the wait; signIn asserts neither and leaves that to callers.
		TestSupport.waitFor(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
		return login;
	}

	static Intent next(Activity activity) {
		// getNextStartedActivity removes the intent it returns, so a second call yields the next
		// one started.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void signInKeepsTheUserAndOpensTheMainScreen() throws Exception {
		LoginActivity login = signIn("00000002", "PASSWORD_PLACEHOLDER");
		assertTrue(login.isFinishing());
		assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
		// After sign-in the current user is held by XUser with the backend's name, role and class.
		XUser user = XUser.getCurrentUser();
		assertEquals("王芳", user.personName);
		assertTrue(user.isTeacher());
		assertEquals("一年级一班", user.className);
		// The account is also stored in the LoginInfo preferences.
		assertEquals("00000002", RuntimeEnvironment.getApplication().getSharedPreferences("LoginInfo", Context.MODE_PRIVATE).getString("Account", ""));
	}

	@Test
	public void aWrongPasswordIsTurnedDown() throws Exception {
		// The user is cleared first so hasLogin below reflects only this failed attempt.
		XUser.clear();
		LoginActivity login = signIn("00000002", "wrong");
		assertFalse(login.isFinishing());
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(XUser.hasLogin());
	}

	@Test
	public void splashOpensLoginOrTheMainScreen() throws Exception {
		XUser.clear();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Idling the main looper for two seconds runs the splash's delayed navigation.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(LoginActivity.class.getName(), next(splash).getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// Once a user is signed in, a second splash routes to MainActivity instead of login.
		signIn("00000001", "PASSWORD_PLACEHOLDER");
		SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(MainActivity.class.getName(), next(again).getComponent().getClassName());
	}

	@Test
	public void mainScreenConnectsAndShowsTheTabsForTheRole() throws Exception {
		signIn("00000001", "PASSWORD_PLACEHOLDER");
		// The flag is reset so the assertion shows that setting up MainActivity connected again.
		XApp.mIMConnected = false;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(XApp.mIMConnected);
		ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
		main.findViewById(R.id.tab_mine).performClick();
		// The mine tab is page 2 of the pager and the home page tab is page 0.
		assertEquals(2, pager.getCurrentItem());
		main.findViewById(R.id.tab_home_page).performClick();
		assertEquals(0, pager.getCurrentItem());

		// A student's attendance cell opens the student's own day.
		LinearLayout cells = (LinearLayout) main.findViewById(R.id.layout_message_dynamic_detail);
		assertEquals("考勤信息", ((TextView) cells.getChildAt(0)).getText().toString());
		cells.getChildAt(0).performClick();
		Intent open = next(main);
		assertEquals(AttendanceDetailActivity.class.getName(), open.getComponent().getClassName());
		// The attendance cell passes the signed-in student's own code and class.
		assertEquals("00000001", open.getStringExtra("personcode"));
		assertEquals("C11", open.getStringExtra("classID"));
	}

	@Test
	public void theHomeworkHelperCellIdentifiesTheSignedInUser() throws Exception {
		// The helper's user is cleared so the name checked below must come from this sign-in.
		HUser.clear(RuntimeEnvironment.getApplication());
		signIn("00000001", "PASSWORD_PLACEHOLDER");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab_student_space).performClick();
		TestSupport.waitFor(() -> main.findViewById(R.id.tv_homework_assist) != null);
		main.findViewById(R.id.tv_homework_assist).performClick();
		// The helper starts only after some work in between, so the test waits for a started
		// intent before taking it.
		TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent helper = next(main);
		assertEquals(HelperHomeActivity.class.getName(), helper.getComponent().getClassName());
		// Opening the helper sets the helper's user from the signed-in mm user.
		assertEquals("李明", HUser.getCurrentUser(main).name);
		HelperHomeActivity home = Robolectric.buildActivity(HelperHomeActivity.class, helper).setup().get();
		View tab = home.getSupportFragmentManager().getFragments().get(0).getView();
		// The helper's first fragment shows the questions loaded from the backend, read through
		// HelperQuestionTest.texts.
		TestSupport.waitFor(() -> HelperQuestionTest.texts(tab).contains("“春眠不觉晓”的下一句是什么？"));
	}

	@Test
	public void signOutClearsTheUserAndOpensLogin() throws Exception {
		signIn("00000002", "PASSWORD_PLACEHOLDER");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab_mine).performClick();
		TestSupport.waitFor(() -> main.findViewById(R.id.btn_exit) != null);
		// A helper user ID is seeded so the exit can be seen clearing the helper's sign-in too.
		main.getSharedPreferences(HUser.H_PREFS_USER, Context.MODE_PRIVATE).edit().putString(HUser.USER_ID, "1002").commit();
		main.findViewById(R.id.btn_exit).performClick();
		assertFalse(XUser.hasLogin());
		assertFalse(HUser.hasLogin(main));
		// Sign-out clears both users, opens login and finishes the main screen.
		assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	@Test
	public void versionCheckSaysTheAppIsTheLatest() throws Exception {
		signIn("00000002", "PASSWORD_PLACEHOLDER");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab_mine).performClick();
		TestSupport.waitFor(() -> main.findViewById(R.id.tv_check_version) != null);
		main.findViewById(R.id.tv_check_version).performClick();
		// The check for updates ends in the toast saying the app is already the latest version.
		TestSupport.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
	}
}
