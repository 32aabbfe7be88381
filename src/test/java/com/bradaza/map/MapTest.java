/*
 * Robolectric tests of the real-time tracking screen and the track history screen, run against the
 * backend that setUp brings up. signedIn also stores a PartCode, which the current-position screen
 * checks before it asks for the device's fix. currentPosition builds CustomTabActivity2 and then
 * builds CurrentGPSActivity from its current tab's intent, because the shadow TabHost starts no
 * tab activity. pick drives a time field of the history screen through WheelCalendarActivity: it
 * builds the picker from the started intent and hands the picker's result back by hand.
 */
package com.bradaza.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.bradaza.R;
import com.bradaza.TestSupport;
import com.bradaza.db.CustomTabActivity2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

/** 实时追踪 (Home's second grid, item 2): the device's position and its track, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.backendUp();
	}

	static void signedIn(String code, String name, String partCode) {
		// PartCode is put on the preferences that signedIn returns, and commit makes it readable
		// before any activity is built.
		TestSupport.signedIn(code, name, "1", "G1", "C11").edit().putString("PartCode", partCode).commit();
	}

	/**
	 * CustomTabActivity2 as ToolMenuClickListener opens it, and the screen its current tab holds
	 * (Robolectric's TabHost keeps the tab's intent and starts nothing).
	 */
	static CurrentGPSActivity currentPosition() {
		CustomTabActivity2 tabs = Robolectric.buildActivity(CustomTabActivity2.class, new Intent()).setup().get();
		ShadowTabHost host = Shadow.extract(tabs.getTabHost());
		ShadowTabHost.ShadowTabSpec tab = Shadow.extract(host.getCurrentTabSpec());
		return Robolectric.buildActivity(CurrentGPSActivity.class, tab.getContentAsIntent()).setup().get();
	}

	/** The map buttons act on the press. */
	static void press(View button) {
		// Only an ACTION_DOWN at time 0 and point (0,0) is sent, and no ACTION_UP follows.
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
	}

	/** Taps a time field of the history screen and picks that time on the wheels. */
	static void pick(HistoryGPSActivity history, int field, int year, int month, int day, int hour, int minute) {
		history.findViewById(field).performClick();
		// This takes the picker request off the queue; its intent is used both to build the picker
		// and as the request in receiveResult, so the history screen matches the result to the
		// field that asked.
		Intent open = shadowOf(history).getNextStartedActivityForResult().intent;
		WheelCalendarActivity picker = Robolectric.buildActivity(WheelCalendarActivity.class, open).setup().get();
		// Wheel items are offsets: the year counts from 1970, month and day from 1, and hour and
		// minute from 0, so month 12 is item 11 and day 1 is item 0.
		picker.yearWheel.setCurrentItem(year - 1970);
		picker.monthWheel.setCurrentItem(month - 1);
		picker.dayWheel.setCurrentItem(day - 1);
		picker.hourWheel.setCurrentItem(hour);
		picker.minuteWheel.setCurrentItem(minute);
		picker.submitButton.performClick();
		// The picker's own result code and intent are forwarded, so whatever it set on submit
		// reaches the history screen unchanged.
		shadowOf(history).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	@Test
	public void theCarButtonMovesTheMapToTheDevice() throws Exception {
		signedIn("00000001", "李明", "860000000000001");
		CurrentGPSActivity gps = currentPosition();
		// The user button asks the running client for a fix.
		press(gps.mapView.findViewById(0));
		assertEquals("正在定位......", ShadowToast.getTextOfLatestToast());
		// View id 1 is the car button; after it, gpsData holds the backend's fix, with battery 80
		// and latitude 37.8801.
		press(gps.mapView.findViewById(1));
		TestSupport.waitFor(() -> gps.gpsData != null);
		assertEquals("80", gps.gpsData.getBattery());
		assertEquals("2026-12-01 17:20:00", gps.gpsData.getDeviceUtcDate());
		assertEquals(37.8801, gps.locationData.latitude, 1e-6);
		// tapMode becomes 1, and the location client that the user button started is stopped
		// again.
		assertEquals(1, gps.tapMode);
		assertFalse(gps.locationClient.isStarted());
	}

	@Test
	public void withoutADeviceCodeTheCarButtonOnlyTells() throws Exception {
		signedIn("00000002", "王芳", "");
		CurrentGPSActivity gps = currentPosition();
		press(gps.mapView.findViewById(1));
		// An empty PartCode fails the 15-digit card check, so the car button only shows a toast
		// and gpsData stays null.
		TestSupport.waitFor(() -> "该用户还没有配置卡号或卡号不是15位数字".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(gps.gpsData);
	}

	@Test
	public void aPickedTimeRangePlaysTheTrackAndPlaysItAgain() throws Exception {
		signedIn("00000001", "李明", "860000000000001");
		HistoryGPSActivity history = Robolectric.buildActivity(HistoryGPSActivity.class, new Intent()).setup().get();
		// Start and end are set one hour apart; once the end has been picked the track plays
		// without a further tap.
		pick(history, R.id.starttime, 2026, 12, 1, 7, 0);
		pick(history, R.id.endtime, 2026, 12, 1, 8, 0);
		assertEquals("2026-12-01 08:00", ((EditText) history.findViewById(R.id.endtime)).getText().toString());
		// Replay is over when replayIndex is back at 1 and the button reads 播放; three points were
		// drawn, the third at 37890277 microdegrees, that is 37.890277 degrees.
		TestSupport.waitFor(() -> history.replayIndex == 1 && "播放".equals(history.pauseButton.getText().toString()));
		assertEquals(3, history.points.size());
		assertEquals(37890277, history.trackOverlay.getItem(2).getPoint().getLatitudeE6());

		// After the end the button plays the track again, on a cleared map.
		history.pauseButton.performClick();
		// While it replays the button reads 暂停; the same end condition is then awaited, and the
		// first and third points match the first run.
		assertEquals("暂停", history.pauseButton.getText().toString());
		TestSupport.waitFor(() -> history.replayIndex == 1 && "播放".equals(history.pauseButton.getText().toString()));
		assertEquals(37880100, history.trackOverlay.getItem(0).getPoint().getLatitudeE6());
		assertEquals(37890277, history.trackOverlay.getItem(2).getPoint().getLatitudeE6());
	}

	@Test
	public void theDayWheelFollowsTheMonthAndTheEndMustComeAfterTheStart() throws Exception {
		signedIn("00000001", "李明", "860000000000001");
		HistoryGPSActivity history = Robolectric.buildActivity(HistoryGPSActivity.class, new Intent()).setup().get();
		history.findViewById(R.id.starttime).performClick();
		WheelCalendarActivity picker = Robolectric.buildActivity(WheelCalendarActivity.class,
				shadowOf(history).getNextStartedActivityForResult().intent).setup().get();
		picker.yearWheel.setCurrentItem(2023 - 1970);
		picker.monthWheel.setCurrentItem(1);
		// With month item 1, the day wheel offers 28 items for a common year and 29 for a leap
		// year, and changing only the year wheel resizes it.
		assertEquals(28, picker.dayWheel.getViewAdapter().getItemsCount());
		picker.yearWheel.setCurrentItem(2024 - 1970);
		assertEquals(29, picker.dayWheel.getViewAdapter().getItemsCount());

		// The picker opened above is left without a submit; pick starts fresh pickers, here with
		// the end an hour before the start.
		pick(history, R.id.starttime, 2026, 12, 1, 8, 0);
		pick(history, R.id.endtime, 2026, 12, 1, 7, 0);
		assertEquals("结束时间必须大于开始时间,请重新选择", ShadowToast.getTextOfLatestToast());
		// The reversed range is refused with a toast, and points stays null, so no track was
		// loaded.
		assertNull(history.points);
	}
}
