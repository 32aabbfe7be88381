/*
 * Calls UpdateService's onHandleIntent directly on a service built by Robolectric, then polls the
 * notification posted with id 0 until its text reaches a final message. With external storage
 * mounted, the test checks the MIME type of the started install intent. It also compares the saved
 * package byte for byte with what the backend serves. With storage removed, it only waits for the
 * failure text.
 */
package com.bradaza;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** App update: UpdateService downloads the package from the local backend and offers to install it. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	@Before
	public void setUp() throws Exception {
		// Each test needs the backend, so it blocks until a socket to it connects. backendUp
		// returns silently after its 200 tries, so a backend that never starts shows up later as a
		// wait timing out.
		TestSupport.backendUp();
	}

	/**
	 * Returns null while no notification with id 0 is posted, so the waiting conditions stay false
	 * until one appears. A posted notification without a text extra gives the string "null",
	 * because String.valueOf takes the Object overload.
	 */
	static String shownText(Application app) {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getNotification(0);
		return n == null ? null : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
	}

	@Test
	public void thePackageIsDownloadedAndTheInstallerOpens() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent start = new Intent(RuntimeEnvironment.getApplication(), UpdateService.class);
		UpdateService service = Robolectric.buildIntentService(UpdateService.class, start).create().get();
		// onHandleIntent is called on the test thread rather than through the service's own
		// worker, so the download starts here.
		service.onHandleIntent(start);
		Application app = RuntimeEnvironment.getApplication();
		TestSupport.waitFor(() -> "下载完成,点击安装。".equals(shownText(app)));
		// The next recorded activity is taken as the installer, and its type must be the Android
		// package archive MIME type.
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// Fetches the same package straight from the backend and compares it with apkFile, so a
		// partial or altered write fails the test.
		try (InputStream in = new URL("http://downloads.example/software/school.apk").openStream()) {
			assertArrayEquals(in.readAllBytes(), Files.readAllBytes(service.apkFile.toPath()));
		}
	}

	@Test
	public void withoutStorageTheDownloadFailsAndOffersARetry() throws Exception {
		// With storage reported removed, only the failure text is awaited. The wait itself is the
		// assertion: it fails with AssertionError after 20 s.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		Intent start = new Intent(RuntimeEnvironment.getApplication(), UpdateService.class);
		UpdateService service = Robolectric.buildIntentService(UpdateService.class, start).create().get();
		service.onHandleIntent(start);
		Application app = RuntimeEnvironment.getApplication();
		TestSupport.waitFor(() -> "下载失败，点击重新下载".equals(shownText(app)));
	}
}
