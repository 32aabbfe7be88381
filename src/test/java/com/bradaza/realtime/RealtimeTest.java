/*
 * Robolectric tests that drive the realtime camera screens against a backend that
 * TestSupport.backendUp brings up before each test. They cover sign-in, the public camera list and
 * favourites, deleting, renaming and adding devices, editing a camera's address, the type and
 * access pickers, playback and comments. Most tests first store a person with user, so the screens
 * load that person's data. Lists are read as plain text through rows and texts. clickRow and
 * editOption turn a matched text back into a list position. Robolectric records the activities a
 * screen starts but does not launch them, so next and the explicit receiveResult calls build each
 * follow-up screen and hand its result back.
 */
package com.bradaza.realtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bradaza.TestSupport;
import com.bradaza.realtime.activity.DeviceDetailActivity;
import com.bradaza.realtime.activity.InputDeviceNoActivity;
import com.bradaza.realtime.activity.LoginActivity;
import com.bradaza.realtime.activity.MyCameraListActivity;
import com.bradaza.realtime.activity.MyDeviceListActivity;
import com.bradaza.realtime.activity.MyFavoriteListActivity;
import com.bradaza.realtime.activity.PlayActivity;
import com.bradaza.realtime.activity.RealtimeMainActivity;
import com.bradaza.realtime.entity.RUser;
import com.bradaza.realtime.fragment.CameraListFragment;
import com.bradaza.realtime.fragment.CommentListFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.videogo.openapi.EzvizAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Live camera video, reached from the mm shell's student space: sign-in, lists, play, devices. */
@RunWith(RobolectricTestRunner.class)
public class RealtimeTest {

	/**
	 * Runs before each test so that every request a screen sends has a backend to answer it.
	 */
	@Before
	public void setUp() throws Exception {
		TestSupport.backendUp();
	}

	/** Fills the realtime user as LoginCallback saves it (the stored person's fields). */
	static void user(String code, String personType, String personRole) {
		// The same code fills both userId and personCode, and schoolCode is fixed, so every test
		// person is in one school. For example, user("00000001", "1", "学生") stores userId and
		// personCode 00000001 with personType 1.
		RUser.saveUser("{\"userId\":\"" + code + "\",\"personCode\":\"" + code + "\",\"personType\":\"" + personType
				+ "\",\"personRole\":\"" + personRole + "\",\"schoolCode\":\"S01\"}", RuntimeEnvironment.getApplication());
	}

	/** The texts of each row of a list, headers and footers left out. */
	static String rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		// A list with header or footer views wraps its adapter. Unwrapping it makes position i a
		// data row rather than a header, which is why clickRow and editOption add
		// getHeaderViewsCount back.
		if (adapter instanceof HeaderViewListAdapter) adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		StringBuilder out = new StringBuilder();
		// A null or empty adapter yields an empty string, which the tests read as an empty list.
		// Otherwise each row ends with a newline.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++)
			out.append(texts(adapter.getView(i, null, list))).append('\n');
		return out.toString();
	}

	/**
	 * Walks the views depth-first and appends each visible TextView's text followed by a space. A
	 * container adds only its children's text. For example, a row holding visible texts "A" and
	 * "B" gives "A B ".
	 */
	static String texts(View v) {
		// This check runs before the ViewGroup check. Buttons and EditTexts extend TextView, so
		// their text counts too. An invisible or gone TextView adds nothing.
		if (v instanceof TextView) return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText() + " " : "";
		StringBuilder out = new StringBuilder();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(texts(((ViewGroup) v).getChildAt(i)));
		return out.toString();
	}

	/**
	 * The pull-to-refresh widget wraps a plain ListView, and getRefreshableView returns that inner
	 * list, whose adapter and clicks the helpers use.
	 */
	static ListView list(View root) {
		return ((PullToRefreshListView) root.findViewById(R.id.pull_refresh_list)).getRefreshableView();
	}

	static void clickRow(ListView list, String text) {
		// Clicks the first row whose text contains the given text. If no row matches, it fails and
		// reports the full list text.
		String[] rows = rows(list).split("\n");
		for (int i = 0; i < rows.length; i++)
			if (rows[i].contains(text)) {
				// The row index counts data rows only, so the header count is added to reach the
				// ListView position. The view is null and the id is 0, so only the position
				// reaches the item-click listener.
				list.performItemClick(null, list.getHeaderViewsCount() + i, 0);
				return;
			}
		throw new AssertionError(text + " not in " + rows(list));
	}

	/** Types into the input dialog the activity shows under the tag and confirms it. */
	static void typeInDialog(FragmentActivity host, String tag, String text) throws Exception {
		// The dialog fragment appears in the fragment manager only after the click that opened it
		// has been handled, so the code waits for its tag first.
		TestSupport.waitFor(() -> host.getSupportFragmentManager().findFragmentByTag(tag) != null);
		View dialog = ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag(tag)).getView();
		((EditText) dialog.findViewById(R.id.et_content)).setText(text);
		// The text is set before the confirm button is clicked, so the dialog finds the typed
		// value when it commits.
		dialog.findViewById(R.id.btn_commit).performClick();
	}

	/**
	 * Takes the next intent the activity recorded and checks that it targets the expected class.
	 * It then builds that screen from the same intent, so the screen receives its extras.
	 */
	static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void signInSavesThePersonAndOpensTheCameras() throws Exception {
		// setup runs the activity through create, start and resume, so its views and listeners
		// exist before the fields are filled.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_login_account)).setText("00000004");
		((EditText) login.findViewById(R.id.et_login_password)).setText("wrong");
		login.findViewById(R.id.btn_login).performClick();
		// A wrong password leaves the screen open and shows the error toast, and hasLogin stays
		// false.
		TestSupport.waitFor(() -> "账号或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertFalse(RUser.hasLogin(login));

		((EditText) login.findViewById(R.id.et_login_password)).setText("PASSWORD_PLACEHOLDER");
		login.findViewById(R.id.btn_login).performClick();
		// A successful sign-in finishes the login screen and starts RealtimeMainActivity, which
		// the next line checks.
		TestSupport.waitFor(login::isFinishing);
		assertEquals(RealtimeMainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		RUser saved = RUser.getCurrentUser(login);
		// The stored user carries the name, type and school that the backend returned, not just
		// the typed account. The four fields are joined with spaces so that one assertion checks
		// all of them.
		assertEquals("00000004 赵强 1 S01", saved.userId + " " + saved.name + " " + saved.personType + " " + saved.schoolCode);
		// The next sign-in screen offers the last account.
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("00000004", ((EditText) again.findViewById(R.id.et_login_account)).getText().toString());
	}

	/** StudentSpaceFragment opens the main screen by class name; its first page lists the public cameras. */
	@Test
	public void theLiveTabListsCamerasAndATapPlaysOne() throws Exception {
		// Signed in as a student. The public page must show the camera 操场 but not 一年级一班.
		user("00000001", "1", "学生");
		Intent intent = new Intent().setClassName("com.bradaza", "com.bradaza.realtime.activity.RealtimeMainActivity");
		RealtimeMainActivity main = Robolectric.buildActivity(RealtimeMainActivity.class, intent).setup().get();
		// The tab's child fragments are created after setup. The wait covers both the public page
		// getting a view and its list loading the camera.
		TestSupport.waitFor(() -> publicPage(main) != null && rows(list(publicPage(main).getView())).contains("操场"));
		ListView cameras = list(publicPage(main).getView());
		assertFalse(rows(cameras).contains("一年级一班"));
		clickRow(cameras, "操场");
		Intent play = shadowOf(main).getNextStartedActivity();
		assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
		// The tapped row's camera reaches the player as a string extra, and 操场 carries
		// device_info_id 2.
		assertEquals("2", play.getStringExtra("device_info_id"));
	}

	/**
	 * Searches the live tab's child fragments for the camera list whose live_type argument is "O"
	 * and whose view exists. It returns null while the tab or that page is not ready, which lets
	 * waitFor retry.
	 */
	static CameraListFragment publicPage(RealtimeMainActivity main) {
		Fragment live = main.getSupportFragmentManager().findFragmentByTag("tag_live");
		if (live == null) return null;
		for (Fragment f : live.getChildFragmentManager().getFragments())
			if (f instanceof CameraListFragment && "O".equals(f.getArguments().getString("live_type")) && f.getView() != null)
				return (CameraListFragment) f;
		return null;
	}

	/** Deleting some favourites reloads page 1 (the rest stay); deleting the last one empties the list. */
	@Test
	public void deletedFavouritesLeaveTheList() throws Exception {
		user("00000001", "1", "学生");
		MyFavoriteListActivity screen = Robolectric.buildActivity(MyFavoriteListActivity.class).setup().get();
		// The activity's list is found from the decor view through the same pull-to-refresh id
		// that the fragments use.
		ListView list = list(screen.getWindow().getDecorView());
		TestSupport.waitFor(() -> rows(list).contains("一年级一班") && rows(list).contains("操场"));

		// Edit mode comes first, so the row click below marks that row for btn_delete_selected.
		screen.findViewById(R.id.btn_edit).performClick();
		clickRow(list, "一年级一班");
		screen.findViewById(R.id.btn_delete_selected).performClick();
		// After deleting, the list reloads. The test waits for the deleted row to go, then checks
		// that the other favourite remains.
		TestSupport.waitFor(() -> !rows(list).contains("一年级一班"));
		assertTrue(rows(list).contains("操场"));

		// Edit mode is entered again, select all marks every remaining row, and deleting them
		// leaves rows returning an empty string.
		screen.findViewById(R.id.btn_edit).performClick();
		screen.findViewById(R.id.btn_select_all).performClick();
		screen.findViewById(R.id.btn_delete_selected).performClick();
		TestSupport.waitFor(() -> rows(list).isEmpty());
	}

	/** Long press, delete: the camera service lets the device go, then the server; the list reloads without it. */
	@Test
	public void aDeletedDeviceLeavesMyDevices() throws Exception {
		user("00000001", "1", "学生");
		MyDeviceListActivity screen = Robolectric.buildActivity(MyDeviceListActivity.class).setup().get();
		ListView list = list(screen.getWindow().getDecorView());
		// A device row reads its title followed by its camera count.
		TestSupport.waitFor(() -> rows(list).contains("家里 摄像头：1个"));
		// Option 0 of the long-press menu deletes the device.
		editOption(list, "家里", 0);
		TestSupport.waitFor(() -> rows(list).isEmpty());
	}

	/**
	 * Long-presses every row whose text contains the given text, not only the first match, by
	 * calling the list's listener directly with a null view and a header-adjusted position. It
	 * then clicks the option at the given index in the latest AlertDialog's list. In these tests,
	 * option 0 deletes and option 1 renames.
	 */
	static void editOption(ListView devices, String row, int option) {
		String[] rows = rows(devices).split("\n");
		for (int i = 0; i < rows.length; i++)
			if (rows[i].contains(row))
				devices.getOnItemLongClickListener().onItemLongClick(devices, null, devices.getHeaderViewsCount() + i, 0);
		// The menu is an AlertDialog whose list_view holds the options, so the click goes to that
		// inner list at the option's position.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((ListView) dialog.findViewById(R.id.list_view)).performItemClick(null, option, 0);
	}

	@Test
	public void aRenamedDeviceIsListedUnderItsNewName() throws Exception {
		// An admin with personType 3, whose device 教学楼录像机 has four cameras.
		user("00000003", "3", "管理员");
		MyDeviceListActivity screen = Robolectric.buildActivity(MyDeviceListActivity.class).setup().get();
		ListView list = list(screen.getWindow().getDecorView());
		TestSupport.waitFor(() -> rows(list).contains("教学楼录像机"));
		editOption(list, "教学楼录像机", 1);
		// Rename opens the input dialog tagged "input title dialog", and confirming it sends the
		// new title.
		typeInDialog(screen, "input title dialog", "东楼录像机");
		// A rename keeps the camera count, so the row shows the new name with the same four
		// cameras.
		TestSupport.waitFor(() -> rows(list).contains("东楼录像机 摄像头：4个"));
	}

	/** MainLiveFragment's "add device": serial and code typed in, a title, save; the device list then shows it. */
	@Test
	public void anAddedDeviceIsListed() throws Exception {
		user("00000002", "2", "班主任");
		DeviceDetailActivity add = addDevice("200000001", "走廊");
		// Because go_to_device_list was set, saving finishes the detail screen and starts
		// MyDeviceListActivity, which next then builds.
		TestSupport.waitFor(add::isFinishing);
		MyDeviceListActivity devices = next(add, MyDeviceListActivity.class);
		ListView list = list(devices.getWindow().getDecorView());
		TestSupport.waitFor(() -> rows(list).contains("走廊 摄像头：1个"));

		// Adding the same serial a second time is refused: the error toast appears and the screen
		// stays open.
		DeviceDetailActivity again = addDevice("200000001", "走廊");
		TestSupport.waitFor(() -> "设备已被添加".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertFalse(again.isFinishing());
	}

	static DeviceDetailActivity addDevice(String serial, String title) throws Exception {
		// Waits until the camera service's API singleton holds an access token before the detail
		// screen is driven.
		TestSupport.waitFor(() -> EzvizAPI.getInstance().getAccessToken() != null);
		// go_to_device_list makes the screen open the device list after it saves, which
		// anAddedDeviceIsListed reads with next.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceDetailActivity.class)
				.putExtra("operation_type", 11).putExtra("go_to_device_list", true);
		DeviceDetailActivity add = Robolectric.buildActivity(DeviceDetailActivity.class, intent).setup().get();
		add.findViewById(R.id.layout_device_no).performClick();
		// The serial is entered in InputDeviceNoActivity, which is started for a result. That
		// screen is built from the recorded intent and filled in. Its result code and intent are
		// then passed back by hand with receiveResult.
		Intent ask = shadowOf(add).getNextStartedActivityForResult().intent;
		InputDeviceNoActivity input = Robolectric.buildActivity(InputDeviceNoActivity.class, ask).setup().get();
		((EditText) input.findViewById(R.id.et_device_no)).setText(serial);
		((EditText) input.findViewById(R.id.et_device_verify_code)).setText("ABCDEF");
		input.findViewById(R.id.btn_commit).performClick();
		shadowOf(add).receiveResult(ask, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
		((View) add.findViewById(R.id.tv_device_title).getParent()).performClick();
		typeInDialog(add, "input title dialog", title);
		// The save is not awaited here. Callers wait either for the screen to finish or for a
		// toast.
		add.findViewById(R.id.btn_save).performClick();
		return add;
	}

	/** The scanned text holds the serial and the code on its second and third lines. */
	@Test
	public void aScanFillsSerialAndCode() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputDeviceNoActivity.class).putExtra("device_no", "");
		InputDeviceNoActivity input = Robolectric.buildActivity(InputDeviceNoActivity.class, intent).setup().get();
		input.findViewById(R.id.btn_scan).performClick();
		Intent scan = shadowOf(input).getNextStartedActivityForResult().intent;
		// The scan button starts the scanner activity for a result. It is checked by class name
		// because it lives in another package.
		assertEquals("com.fenletro.scan.MipcaActivityCapture", scan.getComponent().getClassName());
		// A fake scan result. For "camera\n300000001\nQWERTY", the first line is ignored, the
		// serial becomes 300000001 and the code becomes QWERTY.
		shadowOf(input).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "camera\n300000001\nQWERTY"));
		assertEquals("300000001", ((EditText) input.findViewById(R.id.et_device_no)).getText().toString());
		assertEquals("QWERTY", ((EditText) input.findViewById(R.id.et_device_verify_code)).getText().toString());
	}

	/** A device's camera list, a camera's details, a new address saved: the list shows it. */
	@Test
	public void anEditedCameraIsListedWithItsNewAddress() throws Exception {
		user("00000003", "3", "管理员");
		// device_serial picks the device whose cameras are listed. Each row shows the camera name
		// and then its address.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCameraListActivity.class).putExtra("device_serial", "100000001");
		MyCameraListActivity cameras = Robolectric.buildActivity(MyCameraListActivity.class, intent).setup().get();
		ListView list = list(cameras.getWindow().getDecorView());
		TestSupport.waitFor(() -> rows(list).contains("教师办公室 教学楼105"));
		clickRow(list, "教师办公室");
		// Tapping a camera opens DeviceDetailActivity for a result. The same intent is reused
		// later, so receiveResult matches the request.
		Intent edit = shadowOf(cameras).getNextStartedActivityForResult().intent;
		DeviceDetailActivity detail = Robolectric.buildActivity(DeviceDetailActivity.class, edit).setup().get();
		((View) detail.findViewById(R.id.tv_device_address).getParent()).performClick();
		// The address uses its own dialog tag, "input title address".
		typeInDialog(detail, "input title address", "教学楼106");
		detail.findViewById(R.id.btn_save).performClick();
		TestSupport.waitFor(detail::isFinishing);
		// The result intent is null, so the list reloads on the result code alone.
		shadowOf(cameras).receiveResult(edit, shadowOf(detail).getResultCode(), null);
		TestSupport.waitFor(() -> rows(list).contains("教师办公室 教学楼106"));
	}

	/** The type and right pickers, titled, list their choices; a school camera takes the school's default right. */
	@Test
	public void thePickersShowTheirChoices() throws Exception {
		user("00000003", "3", "管理员");
		// No go_to_device_list extra is given. Only the pickers are exercised and nothing is
		// saved.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceDetailActivity.class).putExtra("operation_type", 11);
		DeviceDetailActivity add = Robolectric.buildActivity(DeviceDetailActivity.class, intent).setup().get();
		((View) add.findViewById(R.id.tv_device_type).getParent()).performClick();
		// Picker dialogs are tagged with their titles, and the title view shows the same text.
		View types = pickerView(add, "类型");
		assertEquals("类型", ((TextView) types.findViewById(R.id.tv_title)).getText().toString());
		ListView choices = (ListView) types.findViewById(R.id.list_view);
		// Each choice becomes its text plus a space on its own line: school first, then personal.
		assertEquals("学校 \n个人 \n", rows(choices));
		// The radio button inside a freshly built first row is clicked. The selection therefore
		// has to be recorded by that button's handler rather than by a list item click.
		choices.getAdapter().getView(0, null, choices).findViewById(R.id.rb_content).performClick();
		types.findViewById(R.id.btn_commit).performClick();
		assertEquals("学校", ((TextView) add.findViewById(R.id.tv_device_type)).getText().toString());
		// Picking 学校 also fills the access right with the school default, 本校全员.
		assertEquals("本校全员", ((TextView) add.findViewById(R.id.tv_device_access_right)).getText().toString());

		((View) add.findViewById(R.id.tv_device_access_right).getParent()).performClick();
		View rights = pickerView(add, "权限");
		// The four access levels, in order.
		assertEquals("公开 \n本校全员 \n本校教师 \n本校管理员 \n", rows((ListView) rights.findViewById(R.id.list_view)));
	}

	/**
	 * Waits for both the fragment and its view, because a fragment can be found by tag before its
	 * view exists.
	 */
	static View pickerView(FragmentActivity host, String tag) throws Exception {
		TestSupport.waitFor(() -> host.getSupportFragmentManager().findFragmentByTag(tag) != null
				&& host.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
		return host.getSupportFragmentManager().findFragmentByTag(tag).getView();
	}

	/** CameraListFragment's tap: the camera's details, then the player reports it playing. */
	@Test
	public void aCameraPlaysAndTheScreenCloses() throws Exception {
		user("00000001", "1", "学生");
		ActivityController<PlayActivity> controller = play("1");
		PlayActivity screen = controller.get();
		// The loading overlay turns INVISIBLE once the player reports playing. By then the title
		// shows the camera's name from its details.
		TestSupport.waitFor(() -> screen.findViewById(R.id.layout_play_loading).getVisibility() == View.INVISIBLE);
		assertEquals("一年级一班", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
		// Runs the remaining lifecycle so that teardown also happens after playback has started.
		controller.pause().stop().destroy();
	}

	/**
	 * Returns the controller rather than the activity, so callers can drive pause, stop and
	 * destroy. device_info_id selects the camera whose details are fetched.
	 */
	static ActivityController<PlayActivity> play(String deviceInfoId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class).putExtra("device_info_id", deviceInfoId);
		return Robolectric.buildActivity(PlayActivity.class, intent).setup();
	}

	/** A camera the server reports offline is not played. */
	@Test
	public void anOfflineCameraIsNotPlayed() throws Exception {
		user("00000001", "1", "学生");
		// In the backend data, camera 4 is offline, so the tip 设备不在线 is shown and stays visible
		// instead of the video.
		PlayActivity screen = play("4").get();
		TestSupport.waitFor(() -> screen.findViewById(R.id.tv_play_tip) != null
				&& "设备不在线".equals(((TextView) screen.findViewById(R.id.tv_play_tip)).getText().toString()));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_play_tip).getVisibility());
	}

	/** Leaving before any camera details came (the request failed) closes the screen cleanly. */
	@Test
	public void leavingAfterAFailedRequestCloses() throws Exception {
		user("00000001", "1", "学生");
		// Id 999 matches no camera, so the details request fails.
		ActivityController<PlayActivity> controller = play("999");
		// The dialog shown for the request is gone once the failure is handled. Waiting for that
		// moment means the screen is left only after the failure has been processed.
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
		controller.pause().stop().destroy();
	}

	/** A comment sent from the bottom panel is listed when the comment page reloads. */
	@Test
	public void aCommentIsListedUnderTheCamera() throws Exception {
		user("00000005", "1", "学生");
		ActivityController<PlayActivity> controller = play("2");
		PlayActivity screen = controller.get();
		// The player adds the bottom panel fragment after setup, so the test waits for the
		// fragment and its view.
		TestSupport.waitFor(() -> screen.getSupportFragmentManager().findFragmentById(R.id.bottom_panel) != null
				&& screen.getSupportFragmentManager().findFragmentById(R.id.bottom_panel).getView() != null);
		Fragment panel = screen.getSupportFragmentManager().findFragmentById(R.id.bottom_panel);
		// Tapping the content text opens the comment input as the panel's child fragment. The
		// first child is taken as that input.
		panel.getView().findViewById(R.id.tv_content).performClick();
		TestSupport.waitFor(() -> !panel.getChildFragmentManager().getFragments().isEmpty());
		View input = panel.getChildFragmentManager().getFragments().get(0).getView();
		((EditText) input.findViewById(R.id.et_content)).setText("升旗很整齐");
		input.findViewById(R.id.btn_send).performClick();
		// The test waits until the comment list fragment, after reloading, shows the sent text.
		TestSupport.waitFor(() -> comments(screen) != null && rows(list(comments(screen).getView())).contains("升旗很整齐"));
		controller.pause().stop().destroy();
	}

	/**
	 * Returns the first CommentListFragment that has a view, or null so that waitFor keeps
	 * retrying.
	 */
	static CommentListFragment comments(PlayActivity screen) {
		for (Fragment f : screen.getSupportFragmentManager().getFragments())
			if (f instanceof CommentListFragment && f.getView() != null) return (CommentListFragment) f;
		return null;
	}
}
