/*
 * Drives the homework screens under Robolectric, with each test signing in first through
 * MmShellTest.signIn so the jobs and threads shown follow that account. jobs opens the job list
 * for a role and blocks until it holds an exact number of rows. thread taps one row and opens
 * ReleaseHomeworkActivity from the very intent the list started, then waits for its loading dialog
 * to close. row renders one message through the thread's adapter so tests can read its views. Most
 * tests record the message count as before, send something, wait for before + 1, and then inspect
 * the message at index before.
 */
package com.bradaza.attendance;

import static com.bradaza.attendance.MmHomeTest.click;
import static com.bradaza.attendance.MmHomeTest.open;
import static com.bradaza.attendance.MmHomeTest.rows;
import static com.bradaza.attendance.MmHomeTest.tap;
import static com.bradaza.attendance.MmShellTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bradaza.R;
import com.bradaza.TestSupport;
import com.bradaza.mm.audio.AudioPlayer;
import com.bradaza.mm.entity.HomeworkMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The mm shell's homework: a class's jobs of a day and the message thread of one job. */
@RunWith(RobolectricTestRunner.class)
public class MmHomeworkTest {

	@Before
	public void setUp() throws Exception {
		// Every test starts with TestSupport.backendUp, because each screen below waits on list
		// and send requests answering.
		TestSupport.backendUp();
	}

	/** HomeworkActivity as HomePageFragment opens it for a teacher or a student (type = personType). */
	static HomeworkActivity jobs(String type, int count) throws Exception {
		// Only the type extra is set: the teacher tests pass "2" and the student test "1", as the
		// person type.
		HomeworkActivity jobs = open(HomeworkActivity.class, new Intent().putExtra("type", type));
		ListView list = (ListView) jobs.findViewById(R.id.list_view);
		// The adapter fills after the screen opens, so waiting on an exact count both syncs with
		// the load and checks how many jobs the account has.
		TestSupport.waitFor(() -> list.getAdapter().getCount() == count);
		return jobs;
	}

	/** Taps a job and opens the thread with the intent HomeworkActivity builds. */
	static ReleaseHomeworkActivity thread(HomeworkActivity jobs, int position) throws Exception {
		click((ListView) jobs.findViewById(R.id.list_view), position);
		// getNextStartedActivityForResult takes the intent the click recorded, so the thread gets
		// exactly the extras HomeworkActivity put in it, and each call to thread needs its own
		// click.
		ReleaseHomeworkActivity thread = open(ReleaseHomeworkActivity.class, shadowOf(jobs).getNextStartedActivityForResult().intent);
		// The dialog must exist and be hidden before this returns, so messages is loaded by the
		// time callers read its size.
		TestSupport.waitFor(() -> thread.dialog != null && !thread.dialog.isShowing());
		return thread;
	}

	static View row(ReleaseHomeworkActivity thread, int position) {
		// Passing no convertView builds a fresh row, so assertions see the adapter's current
		// binding of that message even if the ListView never laid it out.
		return thread.adapter.getView(position, null, thread.listView);
	}

	@Test
	public void teacherPostsTodaysHomeworkAndTheStudentReadsIt() throws Exception {
		// Account 00000002 is a teacher with two classes in today's list, as the next two lines
		// check.
		signIn("00000002", "PASSWORD_PLACEHOLDER");
		HomeworkActivity teacher = jobs("2", 2);
		assertEquals("[一年级一班 语文, 一年级二班 语文]", rows((ListView) teacher.findViewById(R.id.list_view), R.id.tv_title).toString());
		ReleaseHomeworkActivity thread = thread(teacher, 0);
		// before is both the old size and the index the new message takes at the end of the list.
		int before = thread.messages.size();
		assertEquals(View.VISIBLE, thread.findViewById(R.id.input_panel).getVisibility());
		// Sent as typed: a "+" or "%" is not URL-decoded on the way out.
		((EditText) thread.findViewById(R.id.release_ET)).setText("口算 3+5，正确率 100%");
		thread.findViewById(R.id.send_btn).performClick();
		TestSupport.waitFor(() -> thread.messages.size() == before + 1);
		assertEquals("口算 3+5，正确率 100%", ((TextView) row(thread, before).findViewById(R.id.tv_text_content)).getText().toString());
		// The sender sees its own message as RTL; the student below sees the same message as LTR.
		assertEquals(HomeworkMessage.RTL, thread.messages.get(before).direction);

		// The student sees the day's job of the class, and the thread from the other side, read only.
		signIn("00000001", "PASSWORD_PLACEHOLDER");
		// The student's list holds one job for the day, the class's job the teacher just posted
		// to.
		HomeworkActivity student = jobs("1", 1);
		// endsWith, because the row's content can hold earlier text before the newest message.
		assertTrue(rows((ListView) student.findViewById(R.id.list_view), R.id.tv_content).get(0).endsWith("口算 3+5，正确率 100%"));
		ReleaseHomeworkActivity read = thread(student, 0);
		assertEquals(before + 1, read.messages.size());
		assertEquals(HomeworkMessage.LTR, read.messages.get(before).direction);
		assertEquals(View.GONE, read.findViewById(R.id.input_panel).getVisibility());
		// The day before has no homework of the class.
		student.findViewById(R.id.btn_day_before).performClick();
		// The calendar label changes at once on the click, while the list reload is awaited on the
		// next line.
		assertEquals("昨天", ((TextView) student.findViewById(R.id.tv_icon_calendar)).getText().toString());
		TestSupport.waitFor(() -> ((ListView) student.findViewById(R.id.list_view)).getAdapter().getCount() == 0);
	}

	@Test
	public void aHeldRecordingIsSentAndPlaysBack() throws Exception {
		// Account 00000006 is a teacher with one job today, so position 0 is that job.
		signIn("00000006", "PASSWORD_PLACEHOLDER");
		ReleaseHomeworkActivity thread = thread(jobs("2", 1), 0);
		int before = thread.messages.size();
		// switch_iv swaps the text input for the hold-to-record button checked next.
		thread.findViewById(R.id.switch_iv).performClick();
		View record = thread.findViewById(R.id.record_button);
		assertEquals(View.VISIBLE, record.getVisibility());
		// The platform recorder writes nothing under Robolectric, so the recording is put in its place.
		File voice = new File(Environment.getExternalStorageDirectory(), "School/mmmm.spx");
		voice.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(voice)) {
			// The content only needs to be non-empty, so its length can be matched after the
			// download.
			out.write("#!AMR\n-voice-".getBytes("UTF-8"));
		}
		long size = voice.length();
		long down = SystemClock.uptimeMillis();
		// Down and up share the same downTime and are 2100 ms apart; the real sleep in between
		// lets wall-clock timing see the hold as well.
		record.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
		Thread.sleep(2100);
		record.dispatchTouchEvent(MotionEvent.obtain(down, down + 2100, MotionEvent.ACTION_UP, 10, 10, 0));
		TestSupport.waitFor(() -> thread.messages.size() == before + 1);
		HomeworkMessage note = thread.messages.get(before);
		assertTrue(note.filePath, note.isAudio());
		// A 2100 ms hold shows as 2'', so the duration is shown in whole seconds.
		assertEquals("2''", ((TextView) row(thread, before).findViewById(R.id.tv_duration)).getText().toString());

		// A tap fetches the note into the School folder and plays it from there.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		thread.listView.performItemClick(row(thread, before), before, before);
		// Playback has started once the shared player's current path equals the note's local path.
		TestSupport.waitFor(() -> note.getLocalePath().equals(AudioPlayer.getInstance().getFilePath()));
		assertEquals(size, new File(note.getLocalePath()).length());
		// AudioPlayer is a singleton, so it is stopped here to keep it from carrying into the next
		// test.
		AudioPlayer.getInstance().stop();
	}

	@Test
	public void aGalleryPhotoIsSentKeptAndOpensInTheViewer() throws Exception {
		signIn("00000006", "PASSWORD_PLACEHOLDER");
		ReleaseHomeworkActivity thread = thread(jobs("2", 1), 0);
		int before = thread.messages.size();
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			// A real 40x30 PNG is written so the picked file can be decoded and uploaded.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		thread.findViewById(R.id.add_attachment_iv).performClick();
		// Item 1 of the attachment dialog is the gallery choice, as the GET_CONTENT action
		// asserted next confirms.
		click((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view), 1);
		Intent gallery = shadowOf(thread).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		shadowOf(thread).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		TestSupport.waitFor(() -> thread.messages.size() == before + 1);
		HomeworkMessage picture = thread.messages.get(before);
		assertTrue(picture.filePath, picture.isPicture());
		// Sending must not delete or move the picked file.
		assertTrue("the user's photo stays", photo.isFile());
		// filePath is a URL, and a 200 response shows the backend now serves the uploaded picture.
		HttpURLConnection served = (HttpURLConnection) new URL(picture.filePath).openConnection();
		assertEquals(200, served.getResponseCode());

		thread.listView.performItemClick(row(thread, before), before, before);
		// Tapping a picture row starts the viewer with the picture's URL as the "photo" extra.
		Intent view = shadowOf(thread).getNextStartedActivity();
		assertEquals(Uri.parse(picture.filePath), view.getParcelableExtra("photo"));
		ViewBitmapActivity viewer = open(ViewBitmapActivity.class, view);
		View image = viewer.findViewById(R.id.image_view);
		long t = SystemClock.uptimeMillis();
		// A short down and up at the same spot counts as a tap, which closes the viewer.
		image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		TestSupport.waitFor(() -> viewer.isFinishing());
	}

	@Test
	public void aTextIsCopiedOrForwardedToAClass() throws Exception {
		signIn("00000006", "PASSWORD_PLACEHOLDER");
		ReleaseHomeworkActivity thread = thread(jobs("2", 1), 0);
		int last = thread.messages.size();
		((EditText) thread.findViewById(R.id.release_ET)).setText("预习第四课");
		thread.findViewById(R.id.send_btn).performClick();
		TestSupport.waitFor(() -> thread.messages.size() == last + 1);

		// onItemLongClick is called directly to open the message menu; item 0 copies and item 1
		// forwards.
		thread.onItemLongClick(thread.listView, row(thread, last), last, last);
		click((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view), 0);
		ClipboardManager clipboard = (ClipboardManager) thread.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("预习第四课", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		// Forward: pick a class, then that class's job of the teacher.
		thread.onItemLongClick(thread.listView, row(thread, last), last, last);
		click((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view), 1);
		// Forwarding first starts the class picker for a result.
		Intent pickClass = shadowOf(thread).getNextStartedActivityForResult().intent;
		ClassListActivity classes = open(ClassListActivity.class, pickClass);
		// The teacher has two classes; position 1 is tapped.
		TestSupport.waitFor(() -> classes.getListAdapter().getCount() == 2);
		tap(classes.getListView(), 1);
		Intent pickJob = shadowOf(classes).getNextStartedActivityForResult().intent;
		HomeworkActivity target = open(HomeworkActivity.class, pickJob);
		// Opened as a job picker, HomeworkActivity hides its date bar.
		assertEquals(View.GONE, target.findViewById(R.id.layout_date).getVisibility());
		ListView list = (ListView) target.findViewById(R.id.list_view);
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
		click(list, 0);
		TestSupport.waitFor(() -> target.isFinishing());
		// Choosing a job finishes the picker with RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(target).getResultCode());

		// Type "3" with school, grade, class and teacher extras opens that class's jobs of the
		// teacher directly.
		HomeworkActivity c21 = open(HomeworkActivity.class, new Intent().putExtra("type", "3").putExtra("schoolCode", "S01")
				.putExtra("gradeCode", "G2").putExtra("classID", "C21").putExtra("teacherCode", "00000006"));
		ListView day = (ListView) c21.findViewById(R.id.list_view);
		// The wait passes once the content holds the text twice on consecutive lines, showing the
		// forward reached that job.
		TestSupport.waitFor(() -> rows(day, R.id.tv_content).toString().contains("预习第四课\n预习第四课"));
	}

	@Test
	public void aPastDaysThreadTakesNoInput() throws Exception {
		signIn("00000002", "PASSWORD_PLACEHOLDER");
		HomeworkActivity teacher = jobs("2", 2);
		// The list moves to the day before, and thread then opens that day's first job.
		teacher.findViewById(R.id.btn_day_before).performClick();
		ReleaseHomeworkActivity past = thread(teacher, 0);
		assertEquals(View.GONE, past.findViewById(R.id.input_panel).getVisibility());
		// A tap on the thread, with nothing focused, has no keyboard to hide.
		long now = SystemClock.uptimeMillis();
		// With nothing focused, the touch is not consumed and onTouchEvent returns false.
		assertEquals(false, past.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0)));
		// Calling sendHomeworkMessage directly skips the hidden panel; the activity still refuses
		// a past day's post and shows the toast checked next.
		past.sendHomeworkMessage("x", "", 0);
		assertEquals("只能发布今天的作业", ShadowToast.getTextOfLatestToast());
	}
}
