/*
 * Signs in a seeded account through the LoginInfo preferences and waits for VidioList to hold two
 * cameras. It opens the row with the wanted name and follows the started intents to the live view.
 * The test then waits for the live view's reconnect image and checks the login message and the
 * hidden progress bar. Finally it checks that a back key press finishes the activity.
 */
package com.bradaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** School video: VidioList and the live view of one camera (Hikvision stand-in: no device answers). */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.backendUp();
		Robolectric.buildActivity(Loading.class, new Intent().putExtra("Prompt", "")).setup();
	}

	@Test
	public void aCameraOfTheSchoolOpensItsLiveViewWhichReportsTheFailedLogin() throws Exception {
		TestSupport.signedIn("00000001", "李明", "1", "G1", "C11");
		VidioList videos = Robolectric.buildActivity(VidioList.class, new Intent()).setup().get();
		ListView list = (ListView) videos.findViewById(R.id.HomeWork_LV);
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
		// The order of the two cameras from the backend is not relied on: row is 0 when the first
		// video has the wanted name, otherwise 1.
		int row = "校门口".equals(videos.adapter.getVideo(0).getVidioName()) ? 0 : 1;
		View shown = list.getAdapter().getView(row, null, list);
		assertEquals("校门口", ((TextView) shown.findViewById(R.id.HomeWork_Title_TV)).getText().toString());
		list.performItemClick(shown, row, row);
		Intent open = shadowOf(videos).getNextStartedActivity();
		// Intents recorded before the live view are skipped until one names
		// MonitorFullScreenActivity. Its ipAddress extra must match the camera's address.
		while (!MonitorFullScreenActivity.class.getName().equals(open.getComponent().getClassName()))
			open = shadowOf(videos).getNextStartedActivity();
		assertEquals("192.0.2.10", open.getStringExtra("ipAddress"));

		MonitorFullScreenActivity live = Robolectric.buildActivity(MonitorFullScreenActivity.class, open).setup().get();
		TestSupport.waitFor(() -> live.reconnectImage.getVisibility() == View.VISIBLE);
		assertEquals("尝试登入10次均失败！", live.loginInfoText.getText().toString());
		assertEquals(View.GONE, live.progressBar.getVisibility());
		// A down and an up event together form a full back press; after both, the activity must be
		// finishing.
		live.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		live.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(live.isFinishing());
	}
}
