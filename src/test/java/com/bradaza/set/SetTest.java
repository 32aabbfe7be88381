/*
 * Robolectric tests for the tracking tab bar, geofences, device settings and info centre, run
 * against a backend that TestSupport.backendUp starts before each test. Each request is followed
 * through the Loading activity. A Loading screen is built before the click, and its finishing
 * marks that the reply was handled, which is why request, wallList and several tests create one
 * first. Screens are built by hand from recorded intents: next skips over Loading starts, and tab
 * reads the intent that the tab host keeps. Most setting tests save values, reopen the screen,
 * fetch the values back and compare them, so each step depends on the backend keeping what the
 * step before it saved.
 */
package com.bradaza.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bradaza.Loading;
import com.bradaza.R;
import com.bradaza.TestSupport;
import com.bradaza.db.CustomTabActivity2;
import com.bradaza.entity.WallInfo;
import com.bradaza.map.HistoryGPSActivity;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

/** 实时追踪's fences, device settings, messages and alerts, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class SetTest {

	/**
	 * Runs before each test so that every screen's request has a backend to answer it.
	 */
	@Before
	public void setUp() throws Exception {
		TestSupport.backendUp();
	}

	/** The Loading screen a request opens; the reply's callback closes it. */
	static Loading loading() {
		// Built directly with an empty Prompt extra, so that an instance exists before any request
		// is sent.
		return Robolectric.buildActivity(Loading.class, new Intent().putExtra("Prompt", "")).setup().get();
	}

	/** Clicks the view and waits until the reply has been handled. */
	static void request(View button) throws Exception {
		// The Loading screen is created before the click, and the wait below watches this
		// instance.
		Loading loading = loading();
		button.performClick();
		TestSupport.waitFor(() -> loading.isFinishing());
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The next screen the activity started, passing over the Loading screens. */
	static Intent next(Activity a) {
		// Robolectric keeps started activities in a queue. Loading entries are taken off and
		// skipped, and null is returned when nothing else was started.
		Intent i = shadowOf(a).getNextStartedActivity();
		while (i != null && Loading.class.getName().equals(i.getComponent().getClassName()))
			i = shadowOf(a).getNextStartedActivity();
		return i;
	}

	/** The screen the current tab holds (Robolectric's TabHost keeps the tab's intent and starts nothing). */
	static <T extends Activity> T tab(TabActivity tabs, Class<T> screen) {
		// Shadow.extract exposes Robolectric's view of the tab host, whose current spec still
		// holds its content intent. That intent is checked against the expected class and then
		// built into the screen.
		ShadowTabHost host = Shadow.extract(tabs.getTabHost());
		ShadowTabHost.ShadowTabSpec tab = Shadow.extract(host.getCurrentTabSpec());
		assertEquals(screen.getName(), tab.getContentAsIntent().getComponent().getClassName());
		return open(screen, tab.getContentAsIntent());
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * The tests pass clickF "1" for the list used to edit fences and "2" for the list used to
	 * delete them. The list is returned only after its fence reply is handled, so walls is already
	 * filled.
	 */
	static WallListActivity wallList(String clickF) throws Exception {
		Loading loading = loading();
		WallListActivity list = open(WallListActivity.class, new Intent().putExtra("clickF", clickF));
		TestSupport.waitFor(() -> loading.isFinishing());
		return list;
	}

	/**
	 * Returns the index of the first fence with that name in walls, or -1 when none matches, which
	 * the delete test asserts.
	 */
	static int row(WallListActivity list, String name) {
		for (int i = 0; i < list.walls.size(); i++)
			if (list.walls.get(i).getName().equals(name))
				return i;
		return -1;
	}

	/** Presses the dialog's 确定; the dialog hands the click on through the main looper. */
	static void positive() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Without idling, the click handler would not yet have run when the test reads the next
		// started activity.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void clickRow(ListView list, int row) {
		// Builds the row view with getView and passes the row index as both position and id, so a
		// listener that reads either one sees the row.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
	}

	@Test
	public void theTabBarOpensHistoryFencesSettingsAndTheInfoCentre() {
		CustomTabActivity2 tabs = open(CustomTabActivity2.class, new Intent());
		// The four radio buttons map in order to the four screens. Checking each button starts
		// that tab's activity, which the shadow records.
		int[] buttons = { R.id.RadioButton0, R.id.RadioButton1, R.id.RadioButton2, R.id.RadioButton3 };
		Class<?>[] screens = { HistoryGPSActivity.class, WallManagerActivity.class, DeviceSetListActivity.class, InfoActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			((RadioButton) tabs.findViewById(buttons[i])).setChecked(true);
			assertEquals(screens[i].getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
		}
		DeviceSetListActivity settings = open(DeviceSetListActivity.class, new Intent());
		ListView rows = (ListView) settings.findViewById(R.id.zd_list);
		Class<?>[] targets = { SosPhoneSetActivity.class, DearPhoneSetActivity.class, WhiteSetActivity.class, HidingSetActivity.class,
				GpsTimerSetActivity.class, LimitCloseSetActivity.class, RingSetActivity.class, RingTypeSetActivity.class,
				SoswaringTypeSetActivity.class, HighItemsSetActivity.class };
		// The settings list has exactly ten rows, and each row opens one settings screen in this
		// order.
		assertEquals(targets.length, rows.getAdapter().getCount());
		for (int i = 0; i < targets.length; i++) {
			clickRow(rows, i);
			assertEquals(targets[i].getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void aFenceSetOnTheMapIsAddedEditedAndDeleted() throws Exception {
		// Signs in person 00000004 of type 1 through TestSupport, and the fence requests below run
		// as that person.
		TestSupport.signedIn("00000004", "赵强", "1", "G1", "C11");
		WallManagerActivity manager = open(WallManagerActivity.class, new Intent());
		View map = manager.findViewById(R.id.mapview_wall);
		// A down and an up event at the map's centre pick that point. The coordinates come from
		// the laid-out width and height.
		map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, map.getWidth() / 2f, map.getHeight() / 2f, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, map.getWidth() / 2f, map.getHeight() / 2f, 0));
		((SeekBar) manager.findViewById(R.id.seekBar_bj)).setProgress(3);
		manager.findViewById(R.id.add_wall).performClick();
		AddWallActivity add = open(AddWallActivity.class, next(manager));
		((EditText) add.findViewById(R.id.weilan_name)).setText("公园");
		((RadioButton) add.findViewById(R.id.reo_2)).setChecked(true);
		request(add.findViewById(R.id.add_weilan));
		assertTrue(add.isFinishing());

		// 修改 lists the fences; a row opens the edit dialog with that fence.
		WallListActivity edit = wallList("1");
		// park indexes walls and is also used as the list row, so walls and the ListView must be
		// in the same order.
		int park = row(edit, "公园");
		WallInfo fence = edit.walls.get(park);
		assertEquals("300", fence.getRadius());
		assertEquals("1", fence.getAlarmType());
		// The latitude taken from the map tap is compared within 1e-5.
		assertEquals(37.890277, fence.getOLat(), 1e-5);
		clickRow((ListView) edit.findViewById(R.id.wall_listView), park);
		// Confirming the dialog starts AddWallActivity in edit mode, whose button reads 修改.
		positive();
		AddWallActivity update = open(AddWallActivity.class, next(edit));
		assertEquals("修改", text(update, R.id.add_weilan));
		((RadioButton) update.findViewById(R.id.reo_3)).setChecked(true);
		request(update.findViewById(R.id.add_weilan));
		assertTrue(update.isFinishing());

		// 删除 lists them again; confirming removes the fence.
		WallListActivity delete = wallList("2");
		park = row(delete, "公园");
		assertEquals("2", delete.walls.get(park).getAlarmType());
		clickRow((ListView) delete.findViewById(R.id.wall_listView), park);
		// Deleting sends a request through the dialog, so a Loading screen is created before
		// confirming and then awaited.
		Loading loading = loading();
		positive();
		TestSupport.waitFor(() -> loading.isFinishing());
		// A fresh delete list no longer holds 公园, so row returns -1.
		assertEquals(-1, row(wallList("2"), "公园"));
	}

	@Test
	public void phoneNumbersAreSavedOnTheDeviceAndReadBack() throws Exception {
		TestSupport.signedIn("00000007", "孙悦", "1", "G2", "C21");
		SosPhoneSetActivity sos = open(SosPhoneSetActivity.class, new Intent());
		((EditText) sos.findViewById(R.id.phone_1)).setText("13900000001");
		((EditText) sos.findViewById(R.id.phone_3)).setText("13900000003");
		// Only phones 1 and 3 are filled in. Reading them back gives an empty phone 2, so blanks
		// keep their slot.
		request(sos.findViewById(R.id.set_sosphone));
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		// A new screen instance, so the values shown come from the fetch rather than from the
		// fields just typed.
		sos = open(SosPhoneSetActivity.class, new Intent());
		request(sos.findViewById(R.id.get_sosphone));
		assertEquals("13900000001", text(sos, R.id.phone_1));
		assertEquals("", text(sos, R.id.phone_2));
		assertEquals("13900000003", text(sos, R.id.phone_3));

		DearPhoneSetActivity dear = open(DearPhoneSetActivity.class, new Intent());
		((EditText) dear.findViewById(R.id.d_name_2)).setText("妈妈");
		((EditText) dear.findViewById(R.id.d_phone_2)).setText("13900000012");
		request(dear.findViewById(R.id.set_dearnum));
		dear = open(DearPhoneSetActivity.class, new Intent());
		request(dear.findViewById(R.id.get_dearnum));
		assertEquals("妈妈", text(dear, R.id.d_name_2));
		assertEquals("13900000012", text(dear, R.id.d_phone_2));

		// Slot 15 is used, so saving and reading must cover the last entries of the white list as
		// well as the first.
		WhiteSetActivity white = open(WhiteSetActivity.class, new Intent());
		((EditText) white.findViewById(R.id.b_name_15)).setText("老师");
		((EditText) white.findViewById(R.id.b_phone_15)).setText("13900000015");
		request(white.findViewById(R.id.set_whitemd));
		white = open(WhiteSetActivity.class, new Intent());
		request(white.findViewById(R.id.get_whitemd));
		assertEquals("老师", text(white, R.id.b_name_15));
		assertEquals("13900000015", text(white, R.id.b_phone_15));
	}

	@Test
	public void aRingPickedInTheGridIsSavedAndAFetchedOneCanBeSavedAgain() throws Exception {
		TestSupport.signedIn("00000001", "李明", "1", "G1", "C11");
		RingSetActivity ring = open(RingSetActivity.class, new Intent());
		// Saving before any fetch fails with 保存失败. After a fetch selects index 3, the same save
		// succeeds.
		request(ring.findViewById(R.id.set_ring));
		assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
		request(ring.findViewById(R.id.get_ring));
		assertEquals(3, ring.selectedIndex);
		request(ring.findViewById(R.id.set_ring));
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		GridView grid = (GridView) ring.findViewById(R.id.gridview);
		// Grid item 5 replaces the selection. Saving, then fetching on a new screen, gives 5.
		grid.performItemClick(null, 5, 5);
		request(ring.findViewById(R.id.set_ring));
		ring = open(RingSetActivity.class, new Intent());
		request(ring.findViewById(R.id.get_ring));
		assertEquals(5, ring.selectedIndex);

		GpsTimerSetActivity gps = open(GpsTimerSetActivity.class, new Intent());
		((GridView) gps.findViewById(R.id.gridview_gps)).performItemClick(null, 2, 2);
		request(gps.findViewById(R.id.set_gpstime));
		gps = open(GpsTimerSetActivity.class, new Intent());
		request(gps.findViewById(R.id.get_gpstime));
		assertEquals(2, gps.selectedIndex);
		assertEquals("2", gps.interval);
	}

	@Test
	public void switchesAndModesAreSavedOnTheDeviceAndReadBack() throws Exception {
		TestSupport.signedIn("00000005", "陈静", "1", "G1", "C12");
		// Each block sets one radio button, saves, reopens the screen, fetches, and checks that
		// the same radio is checked.
		RingTypeSetActivity type = open(RingTypeSetActivity.class, new Intent());
		((RadioButton) type.findViewById(R.id.shake)).setChecked(true);
		request(type.findViewById(R.id.set_ringtype));
		type = open(RingTypeSetActivity.class, new Intent());
		request(type.findViewById(R.id.get_ringtype));
		assertTrue(type.shakeRadio.isChecked());

		SoswaringTypeSetActivity warn = open(SoswaringTypeSetActivity.class, new Intent());
		((RadioButton) warn.findViewById(R.id.sos_open)).setChecked(true);
		((RadioButton) warn.findViewById(R.id.platform_phone)).setChecked(true);
		request(warn.findViewById(R.id.set_soswarn));
		warn = open(SoswaringTypeSetActivity.class, new Intent());
		request(warn.findViewById(R.id.get_soswarn));
		assertTrue(warn.sosOpenRadio.isChecked());
		assertTrue(warn.platformPhoneRadio.isChecked());

		LimitCloseSetActivity limit = open(LimitCloseSetActivity.class, new Intent());
		((RadioButton) limit.findViewById(R.id.yes_close)).setChecked(true);
		request(limit.findViewById(R.id.set_colselimit));
		limit = open(LimitCloseSetActivity.class, new Intent());
		request(limit.findViewById(R.id.get_colselimit));
		assertTrue(limit.yesClose.isChecked());

		HidingSetActivity hiding = open(HidingSetActivity.class, new Intent());
		((RadioButton) hiding.findViewById(R.id.hiding_open)).setChecked(true);
		request(hiding.findViewById(R.id.set_hiding));
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		hiding = open(HidingSetActivity.class, new Intent());
		request(hiding.findViewById(R.id.get_hiding));
		assertTrue(hiding.hidingOpen.isChecked());
		// After the fetch, the hiding screen lists four time rows.
		assertEquals(4, hiding.timeList.getAdapter().getCount());
		// Checking satRadio after the fetch leaves initialized at 6 and the first time entry as
		// "-".
		hiding.satRadio.setChecked(true);
		assertEquals(6, hiding.initialized);
		assertEquals("-", hiding.timeList.getAdapter().getItem(0));
	}

	@Test
	public void aClassPeriodPickedOnTheTimeWheelsIsSaved() throws Exception {
		TestSupport.signedIn("00000005", "陈静", "1", "G1", "C12");
		HighItemsSetActivity periods = open(HighItemsSetActivity.class, new Intent());
		request(periods.findViewById(R.id.get_highitems));
		ListView list = (ListView) periods.findViewById(R.id.high_time_list);
		// Row 3's end button starts TimeActivity for a result.
		View row = list.getAdapter().getView(3, null, list);
		row.findViewById(R.id.high_end).performClick();
		Intent pick = shadowOf(periods).getNextStartedActivityForResult().intent;
		TimeActivity time = open(TimeActivity.class, pick);
		// Wheel positions 17 and 30 give 17:30. The result carries clickFlag "1,3,2", and row 3
		// becomes "16:00-17:30", keeping its fetched start of 16:00.
		time.hourWheel.setCurrentItem(17);
		time.minuteWheel.setCurrentItem(30);
		time.submitButton.performClick();
		assertEquals("1,3,2", shadowOf(time).getResultIntent().getStringExtra("clickFlag"));
		shadowOf(periods).receiveResult(pick, shadowOf(time).getResultCode(), shadowOf(time).getResultIntent());
		assertEquals("16:00-17:30", periods.firstItems.get(3));
		request(periods.findViewById(R.id.set_highitems));
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

		// A new screen fetched from the backend shows 17:30 on row 3's end button, so the change
		// was saved.
		periods = open(HighItemsSetActivity.class, new Intent());
		request(periods.findViewById(R.id.get_highitems));
		list = (ListView) periods.findViewById(R.id.high_time_list);
		assertEquals("17:30", ((Button) list.getAdapter().getView(3, null, list).findViewById(R.id.high_end)).getText().toString());
	}

	@Test
	public void aPersonWithoutADeviceGetsTheOfflinePage() throws Exception {
		// A person of type 2 has no device, so the fetch starts OfflineShebActivity instead of
		// filling in the phones.
		TestSupport.signedIn("00000002", "王芳", "2", "G1", "C11");
		SosPhoneSetActivity sos = open(SosPhoneSetActivity.class, new Intent());
		request(sos.findViewById(R.id.get_sosphone));
		Intent offline = next(sos);
		assertEquals(OfflineShebActivity.class.getName(), offline.getComponent().getClassName());
		OfflineShebActivity page = open(OfflineShebActivity.class, offline);
		page.findViewById(R.id.offline_close).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void theInfoCentreListsUntreatedAndProcessedAlertsAndSendsAMessage() throws Exception {
		TestSupport.signedIn("00000001", "李明", "1", "G1", "C11");
		InfoActivity info = open(InfoActivity.class, new Intent());
		// The Loading screen must exist before the tab screen sends its request during setup.
		Loading loading = loading();
		UndisposedActivity untreated = tab(info, UndisposedActivity.class);
		TestSupport.waitFor(() -> loading.isFinishing());
		assertEquals(2, untreated.messages.size());
		// Each message is one string of time, place and device joined by commas.
		assertEquals("2026-12-01 07:52:00,学校东门,860000000000001", untreated.messages.get(0));
		// An alert without a device shows an empty device, in both lists.
		untreated.messages.add("2026-12-02 08:00:00,学校操场,");
		ListView untreatedList = (ListView) untreated.findViewById(R.id.msg_list);
		// The adapter reads the messages list directly, so the added entry appears as row 2
		// without a reload.
		assertEquals("", ((TextView) untreatedList.getAdapter().getView(2, null, untreatedList).findViewById(R.id.msg_shebei)).getText().toString());

		((RadioButton) info.findViewById(R.id.process_btn)).setChecked(true);
		Loading processedLoading = loading();
		ProcessedActivity processed = tab(info, ProcessedActivity.class);
		TestSupport.waitFor(() -> processedLoading.isFinishing());
		ListView list = (ListView) processed.findViewById(R.id.msg_list);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("学校操场", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.msg_address)).getText().toString());
		processed.messages.add("2026-12-02 08:00:00,学校操场,");
		assertEquals("", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.msg_shebei)).getText().toString());

		((RadioButton) info.findViewById(R.id.senmsg_btn)).setChecked(true);
		SendMsgActivity send = tab(info, SendMsgActivity.class);
		send.sendButton.performClick();
		// An empty message shows 请先输入信息 and is not sent.
		assertEquals("请先输入信息", ShadowToast.getTextOfLatestToast());
		send.messageInput.setText("放学后直接回家");
		// Seven characters typed leave 61, so the counter allows 68 characters in all.
		assertEquals("您还能输入61个字", send.counterText.getText().toString());
		request(send.sendButton);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
	}
}
