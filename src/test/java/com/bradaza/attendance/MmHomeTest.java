/*
 * Exercises the mm shell's home-tab screens against the backend, each test signing in with
 * MmShellTest.signIn. Activities are built directly from the recorded intents instead of being
 * launched. Results are handed back by hand with receiveResult, so an intent must be taken before
 * the next click records another. Small static helpers, also used by MmChatTest, read each row's
 * text from an adapter, click or tap a row, open an activity and open one class's attendance list.
 * Replies arrive asynchronously and are awaited with TestSupport.waitFor.
 */
package com.bradaza.attendance;

import static com.bradaza.attendance.MmShellTest.next;
import static com.bradaza.attendance.MmShellTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.webkit.WebView;

import com.bradaza.R;
import com.bradaza.TestSupport;
import com.bradaza.mm.download.DownloadInfo;
import com.bradaza.mm.entity.News;
import com.bradaza.tool.GetDateTime;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The home tab's screens of the mm shell against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class MmHomeTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.backendUp();
	}

	/** The text of view id in each row the adapter makes. */
	static List<String> rows(AdapterView<?> list, int id) {
		// Each position gets a fresh view from the adapter, with no convertView, and the TextView
		// with the given id is read. Every row must hold that id as a TextView.
		List<String> out = new ArrayList<String>();
		// An empty adapter gives an empty list, so contains and equals conditions stay false until
		// data arrives.
		ListAdapter adapter = (ListAdapter) list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++)
			out.add(((TextView) adapter.getView(i, null, list).findViewById(id)).getText().toString());
		return out;
	}

	static void click(AdapterView<?> list, int position) {
		// The row view the adapter makes is passed, and its position is passed as both position
		// and id. performItemClick then calls the list's item click listener with these values.
		list.performItemClick(((ListAdapter) list.getAdapter()).getView(position, null, list), position, position);
	}

	/** A row that ignores a second tap within half a second (Utils.isFastDoubleClick). */
	static void tap(AdapterView<?> list, int position) throws InterruptedException {
		// 600 ms of real time is longer than the half-second guard, so consecutive taps in one
		// test are not dropped as double clicks.
		Thread.sleep(600);
		click(list, position);
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		// setup runs the activity from create through resume and makes it visible before it is
		// returned.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static AttendanceListActivity classDay(String grade, String clazz, String teacher, int count) throws Exception {
		AttendanceListActivity list = open(AttendanceListActivity.class, new Intent().putExtra("schoolCode", "S01")
				.putExtra("gradeCode", grade).putExtra("classID", clazz).putExtra("teacherCode", teacher));
		// Waits until the list holds exactly count rows, with school S01 fixed. Any other final
		// count ends in a timeout after 20 s.
		TestSupport.waitFor(() -> list.getListAdapter().getCount() == count);
		return list;
	}

	@Test
	public void classDayShowsNoStatusAsAbsentAndTheTeacherChangesAStatus() throws Exception {
		signIn("00000006", "PASSWORD_PLACEHOLDER");
		// This class's single pupil has no status record, and the state column must show the
		// absent text for it.
		ListView noRecord = classDay("G2", "C21", "00000006", 1).getListView();
		assertEquals("[孙悦]", rows(noRecord, R.id.stu_name).toString());
		assertEquals("[未到]", rows(noRecord, R.id.stu_state).toString());

		// The rest of the test runs as a different teacher, whose class has a record that can be
		// changed.
		signIn("00000002", "PASSWORD_PLACEHOLDER");
		AttendanceListActivity list = classDay("G1", "C12", "00000002", 1);
		ListView rowsView = list.getListView();
		assertEquals("[到校]", rows(rowsView, R.id.stu_state).toString());
		rowsView.getAdapter().getView(0, null, rowsView).findViewById(R.id.btn_modify).performClick();
		// The modify button starts the status picker for a result, and the intent must carry
		// modified_type 100.
		Intent pick = shadowOf(list).getNextStartedActivityForResult().intent;
		assertEquals(100, pick.getIntExtra("modified_type", 0));
		UpdateAttendanceDialogActivity dialog = open(UpdateAttendanceDialogActivity.class, pick);
		ListView statuses = (ListView) dialog.findViewById(R.id.list_view);
		// Row 1 of the picker is the leave status. Clicking it sets the dialog's result, which
		// receiveResult passes to the list as a return from the picker would.
		assertEquals("请假", ((TextView) statuses.getAdapter().getView(1, null, statuses)).getText().toString());
		click(statuses, 1);
		shadowOf(list).receiveResult(pick, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		// The list shows the new state only after the backend replies, so the state text is
		// polled.
		TestSupport.waitFor(() -> rows(rowsView, R.id.stu_state).toString().equals("[请假]"));
	}

	@Test
	public void studentSeesTheDaysRecordsAndClassListSplitsByTarget() throws Exception {
		signIn("00000001", "PASSWORD_PLACEHOLDER");
		Intent day = new Intent().putExtra("gradeCode", "G1").putExtra("classID", "C11").putExtra("personcode", "00000001")
				.putExtra("date_count", GetDateTime.getDate("yyyy-MM-dd"));
		AttendanceDetailActivity detail = open(AttendanceDetailActivity.class, day);
		ListView rowsView = detail.getListView();
		TestSupport.waitFor(() -> rowsView.getAdapter().getCount() == 2);
		assertEquals("[到校, 离校]", rows(rowsView, R.id.stu_state).toString());
		assertEquals("今天", ((TextView) detail.findViewById(R.id.tv_icon_calendar)).getText().toString());
		// The day-before button changes the label at once but reloads asynchronously. That is why
		// the label is asserted before the times are awaited.
		detail.findViewById(R.id.btn_day_before).performClick();
		assertEquals("昨天", ((TextView) detail.findViewById(R.id.tv_icon_calendar)).getText().toString());
		TestSupport.waitFor(() -> rows(rowsView, R.id.stu_time).toString().equals("[07:40, 16:35]"));

		// A teacher's class list: the first row, under the teacher's name, opens the teacher's own day; the others a class.
		signIn("00000002", "PASSWORD_PLACEHOLDER");
		ClassListActivity classes = open(ClassListActivity.class, new Intent().putExtra("to_where", 1));
		TestSupport.waitFor(() -> classes.getListAdapter().getCount() == 3);
		assertEquals("[王芳, 一年级一班, 一年级二班]", rows(classes.getListView(), android.R.id.text1).toString());
		// tap rather than click, because rows of this list go through the double-click guard.
		tap(classes.getListView(), 0);
		AttendanceDetailActivity own = open(AttendanceDetailActivity.class, next(classes));
		TestSupport.waitFor(() -> rows(own.getListView(), R.id.stu_time).toString().equals("[07:30, 17:10]"));
		tap(classes.getListView(), 1);
		Intent other = next(classes);
		assertEquals(AttendanceListActivity.class.getName(), other.getComponent().getClassName());
		// Row 1, the first class, carries that class's id in the classID extra.
		assertEquals("C11", other.getStringExtra("classID"));
	}

	@Test
	public void leaderReleasesAndDeletesANotice() throws Exception {
		signIn("00000003", "PASSWORD_PLACEHOLDER");
		BroadcastActivity notices = open(BroadcastActivity.class, new Intent());
		ListView list = (ListView) notices.findViewById(R.id.bordcaseList);
		TestSupport.waitFor(() -> rows(list, android.R.id.text1).contains("期末考试安排"));

		notices.findViewById(R.id.btn_title_right).performClick();
		// The add button starts the release screen for a result. Once the screen finishes, that
		// result is handed back to the list by hand.
		Intent add = shadowOf(notices).getNextStartedActivityForResult().intent;
		ReleaseBroadcastActivity release = open(ReleaseBroadcastActivity.class, add);
		Spinner readers = (Spinner) release.findViewById(R.id.sp_broadcast_type);
		// The reader spinner fills from the backend, and index 1 of its three entries is chosen.
		TestSupport.waitFor(() -> readers.getCount() == 3);
		readers.setSelection(1);
		((EditText) release.findViewById(R.id.et_broadcast_title)).setText("春游通知");
		((EditText) release.findViewById(R.id.et_broadcast_content)).setText("周五春游。");
		release.findViewById(R.id.btn_title_right).performClick();
		TestSupport.waitFor(() -> release.isFinishing());
		// Delivering the release screen's result makes the open list show the new notice at once,
		// without a wait.
		shadowOf(notices).receiveResult(add, shadowOf(release).getResultCode(), shadowOf(release).getResultIntent());
		assertTrue(rows(list, android.R.id.text1).contains("春游通知"));

		// A fresh BroadcastActivity loads from the backend, which shows the notice was stored and
		// not only added to the open list.
		BroadcastActivity again = open(BroadcastActivity.class, new Intent());
		ListView listed = (ListView) again.findViewById(R.id.bordcaseList);
		TestSupport.waitFor(() -> rows(listed, android.R.id.text1).contains("春游通知"));
		int at = rows(listed, android.R.id.text1).indexOf("春游通知");
		// The long-click listener is called directly with a null view at the notice's row. It
		// opens a confirmation dialog whose positive button asks for the delete.
		listed.getOnItemLongClickListener().onItemLongClick(listed, null, at, at);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> !rows(listed, android.R.id.text1).contains("春游通知"));
		// Another fresh list waits for the older notice before checking that the new one is gone,
		// so a list still loading, and so empty, cannot pass.
		BroadcastActivity after = open(BroadcastActivity.class, new Intent());
		ListView gone = (ListView) after.findViewById(R.id.bordcaseList);
		TestSupport.waitFor(() -> rows(gone, android.R.id.text1).contains("期末考试安排"));
		assertFalse(rows(gone, android.R.id.text1).contains("春游通知"));
	}

	@Test
	public void noticeDetailDownloadsItsAttachment() throws Exception {
		signIn("00000001", "PASSWORD_PLACEHOLDER");
		BroadcastActivity notices = open(BroadcastActivity.class, new Intent());
		ListView list = (ListView) notices.findViewById(R.id.bordcaseList);
		// Signed in as this account, the list has no add button.
		assertEquals(View.GONE, notices.findViewById(R.id.btn_title_right).getVisibility());
		TestSupport.waitFor(() -> rows(list, android.R.id.text1).contains("期末考试安排"));
		tap(list, rows(list, android.R.id.text1).indexOf("期末考试安排"));
		BroadcastDetailActivity detail = open(BroadcastDetailActivity.class, next(notices));
		// The first child of the attachment layout is the attachment's name label.
		TextView attachment = (TextView) ((ViewGroup) detail.findViewById(R.id.layout_all_attachment)).getChildAt(0);
		assertEquals("exam.txt", attachment.getText().toString());
		File saved = new File(DownloadInfo.getFileDir() + "exam.txt");
		// Deleting the file first makes the content check below read this download rather than one
		// left by an earlier run.
		saved.delete();
		attachment.performClick();
		// Clicking the attachment shows a dialog, and its positive button starts the download.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
		TestSupport.waitFor(() -> {
			// peek leaves the intent recorded. The wait ends on the first started VIEW intent, and
			// the file must already be written by then.
			Intent opened = shadowOf(detail).peekNextStartedActivity();
			return opened != null && Intent.ACTION_VIEW.equals(opened.getAction());
		});
		assertTrue(new String(Files.readAllBytes(saved.toPath()), "UTF-8").startsWith("Exam week"));
	}

	@Test
	public void schoolNewsPagesAndOpensAnItem() throws Exception {
		signIn("00000001", "PASSWORD_PLACEHOLDER");
		SchoolNewsActivity news = open(SchoolNewsActivity.class, new Intent().putExtra("title", "校园新闻").putExtra("content_type", "2"));
		ListView list = news.listView.getRefreshableView();
		// The first page holds ten items. A pull-up loads the next page, which adds one more for a
		// total of eleven.
		TestSupport.waitFor(() -> news.newsAdapter.getCount() == 10);
		assertEquals("元旦联欢", ((News) news.newsAdapter.getItem(0)).title);
		news.onPullUpToRefresh(news.listView);
		TestSupport.waitFor(() -> news.newsAdapter.getCount() == 11);

		// Position 1 is clicked through the refreshable list's own listener, with a null view.
		list.getOnItemClickListener().onItemClick(list, null, 1, 1);
		Intent open = next(news);
		NewsDetailActivity detail = open(NewsDetailActivity.class, open);
		assertEquals("校园新闻详情", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
		String url = shadowOf((WebView) detail.findViewById(R.id.web_view)).getLastLoadedUrl();
		// The WebView must load exactly the url extra that the click passed, and that url must lie
		// under the backend's news path.
		assertEquals(open.getStringExtra("url"), url);
		assertTrue(url.startsWith("http://school-api.example/news/"));
	}

	@Test
	public void styleNewsShowsOneTabForTeachersAndTwoForStudents() throws Exception {
		signIn("00000001", "PASSWORD_PLACEHOLDER");
		TeacherStudentNewsActivity teachers = open(TeacherStudentNewsActivity.class, new Intent().putExtra("title", "教师风采").putExtra("teacher_news", true));
		// With teacher_news true, the tab strip and the right title button are hidden. With false,
		// there are two tabs, the second with its own label, plus the button and the detail pager.
		assertEquals(View.GONE, teachers.findViewById(R.id.tabs).getVisibility());
		assertEquals(View.GONE, teachers.findViewById(R.id.btn_title_right).getVisibility());
		TeacherStudentNewsActivity students = open(TeacherStudentNewsActivity.class, new Intent().putExtra("title", "学生风采").putExtra("teacher_news", false));
		ViewGroup tabs = (ViewGroup) students.findViewById(R.id.tabs);
		assertEquals(2, tabs.getChildCount());
		assertEquals("本班", ((TextView) tabs.getChildAt(1)).getText().toString());
		assertEquals(View.VISIBLE, students.findViewById(R.id.btn_title_right).getVisibility());
		assertNotNull(students.findViewById(R.id.view_pager_detail));
	}
}
