/*
 * Tests the notice screens as each role sees them. Broadcast lists the notices meant for the
 * signed-in reader. The admin account publishes through Fabu_Broadcast and deletes by long press,
 * and Release_Broadcast shows one notice with its attached files and downloads them. notices()
 * builds a Loading screen before Broadcast and waits for it to finish, so every list it returns
 * has been filled by the backend reply. The Loading, started-intent and row-text helpers are
 * shared from ReviewsTest.
 */
package com.bradaza;

import static com.bradaza.ReviewsTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Home's notices: Broadcast, Fabu_Broadcast and Release_Broadcast against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class ReviewsNoticesTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.backendUp();
		ReviewsTest.loading();
	}

	/** Broadcast as HomeMenuClickListener opens it, once its list has come. */
	static Broadcast notices() throws Exception {
		// The Loading screen must exist before Broadcast sends its request, because the reply
		// closes it. Its finishing is then the sign that the list is loaded.
		Loading reply = ReviewsTest.loading();
		Broadcast screen = Robolectric.buildActivity(Broadcast.class, new Intent()).setup().get();
		TestSupport.waitFor(() -> reply.isFinishing());
		return screen;
	}

	static List<String> titles(Broadcast screen) {
		// Each title cell shows the title followed by the date in parentheses.
		return ReviewsTest.rows((ListView) screen.findViewById(R.id.bordcaseList), R.id.broadcast_Title_TV);
	}

	/** The admin presses 添加, fills Fabu_Broadcast and presses 发布; the list gets the result. */
	static Broadcast publish(String title, int readers) throws Exception {
		// Person type 3 with no grade or class is the admin account, the only one that may add
		// notices.
		TestSupport.signedIn("00000003", "张校长", "3", "", "");
		Broadcast screen = notices();
		screen.findViewById(R.id.title_setting_Btn).performClick();
		// next skips Loading screens, so open is the intent that started Fabu_Broadcast.
		Intent open = next(screen);
		Fabu_Broadcast fabu = Robolectric.buildActivity(Fabu_Broadcast.class, open).setup().get();
		((EditText) fabu.findViewById(R.id.broadcaset_title)).setText(title);
		((EditText) fabu.findViewById(R.id.broadcaset_content)).setText("请按时参加。");
		((Spinner) fabu.findViewById(R.id.broadcast_type)).setSelection(readers);
		// The spinner position passed as readers picks the audience. Position 0 reaches a student
		// of another class but not a teacher of another grade, as
		// theAdminPublishesANoticeForStudents shows.
		fabu.findViewById(R.id.title_setting_Btn).performClick();
		TestSupport.waitFor(() -> fabu.isFinishing());
		// The publish result is handed to Broadcast by hand, matched to the intent that opened
		// Fabu_Broadcast.
		shadowOf(screen).receiveResult(open, shadowOf(fabu).getResultCode(), shadowOf(fabu).getResultIntent());
		return screen;
	}

	static boolean listed(List<String> titles, String title) {
		// The match includes the opening parenthesis, so a longer title that merely begins with
		// the searched one does not count.
		for (String t : titles)
			if (t.startsWith(title + "("))
				return true;
		return false;
	}

	@Test
	public void eachReaderGetsTheNoticesMeantForThem() throws Exception {
		TestSupport.signedIn("00000001", "李明", "1", "G1", "C11");
		Broadcast student = notices();
		assertTrue(listed(titles(student), "期末考试安排"));
		// A teacher-only notice is left out of the student's list.
		assertFalse(listed(titles(student), "教师例会通知"));
		// Only the admin adds and deletes.
		assertEquals(View.GONE, student.findViewById(R.id.title_setting_Btn).getVisibility());
		// A null long-click listener means this role has no delete.
		assertNull(((ListView) student.findViewById(R.id.bordcaseList)).getOnItemLongClickListener());

		TestSupport.signedIn("00000002", "王芳", "2", "G1", "C11");
		Broadcast teacher = notices();
		assertTrue(listed(titles(teacher), "期末考试安排"));
		assertTrue(listed(titles(teacher), "教师例会通知"));
	}

	@Test
	public void theAdminPublishesANoticeForStudents() throws Exception {
		Broadcast admin = publish("运动会报名", 0);
		// The row built from the publish result goes to the top of the list.
		assertTrue(titles(admin).get(0).startsWith("运动会报名("));

		TestSupport.signedIn("00000005", "陈静", "1", "G1", "C12");
		assertTrue(listed(titles(notices()), "运动会报名"));
		TestSupport.signedIn("00000006", "刘老师", "2", "G2", "C21");
		// A teacher of another grade does not get a notice published for students.
		assertFalse(listed(titles(notices()), "运动会报名"));
	}

	@Test
	public void aNoticeWithoutTitleIsNotSent() throws Exception {
		TestSupport.signedIn("00000003", "张校长", "3", "", "");
		Fabu_Broadcast fabu = Robolectric.buildActivity(Fabu_Broadcast.class, new Intent()).setup().get();
		((EditText) fabu.findViewById(R.id.broadcaset_content)).setText("内容");
		// With an empty title the press only shows a toast; the screen stays open and nothing is
		// sent.
		fabu.findViewById(R.id.title_setting_Btn).performClick();
		assertEquals("广播标题不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(fabu.isFinishing());
	}

	@Test
	public void theAdminDeletesANoticeByLongPress() throws Exception {
		publish("临时停课", 2);
		// A notice added from the publish result has no id yet: the admin deletes from a fresh list.
		Broadcast admin = notices();
		ListView list = (ListView) admin.findViewById(R.id.bordcaseList);
		int before = list.getAdapter().getCount();
		// The row is found by title plus today's date formatted yyyy-MM-dd, the format the list
		// shows.
		int row = titles(admin).indexOf("临时停课(" + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()) + ")");
		list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The adapter must first shrink by one row, so the delete is seen in the list itself and
		// not only in the toast.
		TestSupport.waitFor(() -> list.getAdapter().getCount() == before - 1);
		TestSupport.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));

		// A fresh list from the backend no longer has the notice.
		assertFalse(listed(titles(notices()), "临时停课"));
	}

	@Test
	public void aNoticeShowsItsFilesAndDownloadsTheTappedOne() throws Exception {
		TestSupport.signedIn("00000004", "赵强", "1", "G1", "C11");
		Broadcast screen = notices();
		ListView list = (ListView) screen.findViewById(R.id.bordcaseList);
		// click adds the header count, so the index from rows is a data-row index.
		ReviewsTest.click(list, ReviewsTest.rows(list, R.id.broadcast_Title_TV).indexOf("期末考试安排(2026-12-01)"));
		Release_Broadcast detail = Robolectric.buildActivity(Release_Broadcast.class, next(screen)).setup().get();
		assertEquals("期末考试安排见附件。", ((EditText) detail.findViewById(R.id.release_brodcast_et)).getText().toString());
		ListView files = (ListView) detail.findViewById(R.id.add_file_down);
		// Row 0's view is kept, because its download button is pressed below and the same view is
		// then reused for row 1.
		View row = files.getAdapter().getView(0, null, files);
		assertEquals("exam.txt", ReviewsTest.rows(files, R.id.broadcast_Title_TV).get(0));

		row.findViewById(R.id.down_setting_Btn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> "exam.txt下载成功".equals(ShadowToast.getTextOfLatestToast()));
		// After saving, the screen opens the file with ACTION_VIEW, and the intent's data path is
		// the saved file.
		Intent view = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		File saved = new File(view.getData().getPath());
		// The file is saved directly under the external storage directory.
		assertEquals(Environment.getExternalStorageDirectory(), saved.getParentFile());
		assertTrue(new String(Files.readAllBytes(saved.toPath()), "UTF-8").startsWith("Exam week"));

		// The second file in the first file's row, as a scrolling list reuses it; the server sends
		// an empty file without a length.
		ShadowToast.reset();
		// Passing row as convertView rebinds that same View to item 1, so its button must now act
		// on the second file and not the first.
		View reused = files.getAdapter().getView(1, row, files);
		assertEquals("notes.txt", ((TextView) reused.findViewById(R.id.broadcast_Title_TV)).getText().toString());
		reused.findViewById(R.id.down_setting_Btn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// An empty body with no length ends in the failure toast rather than a saved file.
		TestSupport.waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
	}
}
