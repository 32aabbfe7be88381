package com.bradaza;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import java.net.Socket;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/** Waits for the stub backend's replies and fills the sign-in store as Login does. */
public final class TestSupport {
	private TestSupport() {
	}

	/**
	 * Runs the main looper, moving its clock on 50 ms a turn, until the condition holds; requests run
	 * on real threads meanwhile.
	 */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (Boolean.TRUE.equals(condition.call()))
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting");
			Thread.sleep(20);
		}
	}

	/** Waits until the stub backend takes connections (it starts beside the tests). */
	public static void backendUp() throws Exception {
		String ip = System.getProperty("backend.ip", "127.0.0.1");
		for (int i = 0; i < 200; i++) {
			try (Socket s = new Socket(ip, 443)) {
				return;
			} catch (Exception e) {
				Thread.sleep(50);
			}
		}
	}

	/**
	 * Writes prefs "LoginInfo" as LoginResultCallback does for a seeded person of
	 * stubs/server/data/school.json (used by tests that open a screen behind Home).
	 */
	public static SharedPreferences signedIn(String code, String name, String type, String grade, String clazz) {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("LoginInfo", Context.MODE_PRIVATE);
		prefs.edit().putString("Account", code).putString("Password", "PASSWORD_PLACEHOLDER").putInt("Remember", 1)
				.putString("PersonName", name).putString("PersonType", type).putString("SchoolCode", "S01")
				.putString("GradeCode", grade).putString("ClassCode", clazz).putString("SchoolName", "实验小学")
				.putBoolean("ifFirstRun", false).commit();
		return prefs;
	}
}
