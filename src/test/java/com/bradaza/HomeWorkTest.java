/*
 * Robolectric tests of homework. A teacher posts text into a subject thread and a student of that
 * class sees it, and an admin picks a class and a calendar day. The calendar returns the day
 * clicked, photos and voice notes come back into a thread, and the message parser is tested on its
 * own. Screens are built with the Intents their callers would send, and openNext consumes Loading
 * overlays before returning the next real screen. External storage is mounted in setup because the
 * photo and voice tests write files under School on it.
 */
package com.bradaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bradaza.mm.audio.AudioPlayer;
import com.bradaza.mm.entity.HomeworkMessage;
import com.bradaza.tool.GetDateTime;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Home's first grid, item 2: homework lists, the class picker and one subject's message thread. */
@RunWith(RobolectricTestRunner.class)
public class HomeWorkTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.backendUp();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Starts the screen the given one started last, after the Loading overlays it started. */
	static Activity openNext(Activity from) throws Exception {
		// Pops started intents, setting up each Loading, until another screen turns up or none is
		// left; null means nothing else was started.
		Intent next;
		while ((next = shadowOf(from).getNextStartedActivity()) != null && next.getComponent().getClassName().equals(Loading.class.getName()))
			Robolectric.buildActivity(Loading.class, next).setup();
		return next == null ? null : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
	}

	/** HomeWork as HomeMenuClickListener opens it for the signed-in person. */
	static HomeWork homework(String type) throws Exception {
		// type is the person type: the tests pass 1 for a student and 2 for a teacher.
		Intent intent = new Intent().putExtra("type", type);
		HomeWork screen = Robolectric.buildActivity(HomeWork.class, intent).setup().get();
		// Consumes the Loading overlay started by the first load.
		openNext(screen);
		return screen;
	}

	static String rows(ListView list) {
		StringBuilder out = new StringBuilder();
		// Unlike AttendanceTest.rows this starts at 0, as HomeWork_LV is read with no header rows;
		// each line is the title, a space and the course type.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			out.append(((TextView) row.findViewById(R.id.HomeWork_Title_TV)).getText()).append(' ')
					.append(((TextView) row.findViewById(R.id.Course_Type_TV)).getText()).append('\n');
		}
		return out.toString();
	}

	/** The thread of a subject as HomeWorkItemClickListener opens it for a teacher today. */
	static Release_HomeWork_New thread(String tsid, String classCode) throws Exception {
		// jobId and content are empty and date_count is today in yyyy-MM-dd, with ScoreID 2 named
		// 数学 and type add.
		Bundle extras = new Bundle();
		extras.putString("jobId", "");
		extras.putString("content", "");
		extras.putString("PersonType", "2");
		extras.putString("date_count", GetDateTime.getCurrentDate("yyyy-MM-dd"));
		extras.putString("tsid", tsid);
		extras.putString("ClassCode", classCode);
		extras.putString("ClassName", "二年级一班");
		extras.putString("ScoreID", "2");
		extras.putString("ScoreName", "数学");
		Intent intent = new Intent().putExtras(extras).putExtra("type", "add");
		return Robolectric.buildActivity(Release_HomeWork_New.class, intent).setup().get();
	}

	@Test
	public void aTeacherReleasesTextAndTheClassSeesIt() throws Exception {
		TestSupport.signedIn("00000002", "王芳", "2", "G1", "C11");
		HomeWork teacher = homework("2");
		final ListView subjects = (ListView) teacher.findViewById(R.id.HomeWork_LV);
		// The first row, 一年级二班, is class C12, which the student 陈静 belongs to, so she sees the
		// post.
		TestSupport.waitFor(() -> subjects.getAdapter().getCount() == 2);
		assertEquals("一年级二班 语文\n一年级一班 语文\n", rows(subjects));
		subjects.performItemClick(null, 0, 0);
		final Release_HomeWork_New thread = (Release_HomeWork_New) openNext(teacher);
		// The thread has finished loading once its progress dialog exists and is no longer
		// showing.
		TestSupport.waitFor(() -> thread.dialog != null && !thread.dialog.isShowing());
		assertEquals(0, thread.messages.size());
		// The text holds +, a comma and %, which must come back unchanged.
		thread.contentEdit.setText("1+1=2, 100%");
		thread.findViewById(R.id.send_btn).performClick();
		TestSupport.waitFor(() -> thread.messages.size() == 1);
		assertEquals("1+1=2, 100%", thread.messages.get(0).content);

		TestSupport.signedIn("00000005", "陈静", "1", "G1", "C12");
		HomeWork student = homework("1");
		final ListView jobs = (ListView) student.findViewById(R.id.HomeWork_LV);
		TestSupport.waitFor(() -> jobs.getAdapter().getCount() == 1);
		assertEquals("语文 王芳\n", rows(jobs));
		assertEquals("1+1=2, 100%", student.listAdapter.getJob(0).getJobCommon());
		student.findViewById(R.id.The_day_before_Btn).performClick();
		openNext(student);
		// Paging a day back opens Loading; once Loading is finishing the reply has been handled,
		// and yesterday holds no jobs.
		TestSupport.waitFor(() -> Loading.instance.isFinishing());
		assertEquals("昨天", ((TextView) student.findViewById(R.id.title_Text_TV)).getText().toString());
		assertEquals(0, jobs.getAdapter().getCount());
	}

	@Test
	public void anAdminPicksAClassAndADate() throws Exception {
		// Person type 3 with empty grade and class is offered three classes.
		TestSupport.signedIn("00000003", "张校长", "3", "", "");
		TeaHomeWork classes = Robolectric.buildActivity(TeaHomeWork.class, new Intent()).setup().get();
		openNext(classes);
		final ListView list = (ListView) classes.findViewById(R.id.attendance_listView);
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 3);
		list.performItemClick(null, 0, 0);
		HomeWork homework = (HomeWork) openNext(classes);
		assertEquals("C11", homework.getIntent().getStringExtra("classID"));
		homework.findViewById(R.id.calendar_icon_Btn).performClick();
		Intent pick = shadowOf(homework).getNextStartedActivity();
		assertEquals(SelectCalendar.class.getName(), pick.getComponent().getClassName());
		Intent picked = new Intent().putExtra("year", "2026").putExtra("month", "12").putExtra("day", "1");
		// Result code 1 matches what SelectCalendar returns, and year, month and day come back as
		// strings.
		shadowOf(homework).receiveResult(pick, 1, picked);
		openNext(homework);
		final ListView jobs = (ListView) homework.findViewById(R.id.HomeWork_LV);
		TestSupport.waitFor(() -> jobs.getAdapter().getCount() == 1);
		assertEquals("一年级一班 语文\n", rows(jobs));
		// The title shows the picked day as 2026年12月1日, and its one job is 一年级一班 语文.
		assertEquals("2026年12月1日", ((TextView) homework.findViewById(R.id.title_Text_TV)).getText().toString());
	}

	@Test
	public void theCalendarReturnsADayOfTheShownMonth() throws Exception {
		SelectCalendar calendar = Robolectric.buildActivity(SelectCalendar.class, new Intent()).setup().get();
		String title = ((TextView) calendar.findViewById(R.id.toptext)).getText().toString();
		assertTrue(title, title.startsWith(calendar.calendarView.getGregorianYear() + "年" + calendar.calendarView.getGregorianMonth() + "月"));
		GridView grid = (GridView) ((ViewFlipper) calendar.findViewById(R.id.flipper)).getChildAt(0);
		// Cell 3 sets no result. The first day's cell, whose text starts with "1.", returns code 1
		// with day 1 of the shown month and finishes the screen.
		grid.performItemClick(null, 3, 3);
		assertNull(shadowOf(calendar).getResultIntent());
		int first = calendar.calendarView.getFirstDayPosition();
		assertTrue(calendar.calendarView.getCellText(first).startsWith("1."));
		grid.performItemClick(null, first, first);
		assertEquals(1, shadowOf(calendar).getResultCode());
		Intent result = shadowOf(calendar).getResultIntent();
		assertEquals("1", result.getStringExtra("day"));
		assertEquals(calendar.calendarView.getGregorianMonth(), result.getStringExtra("month"));
		assertTrue(calendar.isFinishing());
	}

	@Test
	public void aPhotoComesBackInTheThread() throws Exception {
		TestSupport.signedIn("00000006", "刘老师", "2", "G2", "C21");
		final Release_HomeWork_New thread = thread("00000006-C21-2", "C21");
		TestSupport.waitFor(() -> thread.dialog != null && !thread.dialog.isShowing());
		final int before = thread.messages.size();
		File photo = new File(Environment.getExternalStorageDirectory(), "School/aaaa.png");
		photo.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(photo)) {
			// A 40×30 PNG is written at the path the screen reads the taken photo from, since the
			// camera result carries no data.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		thread.findViewById(R.id.add_attachment_iv).performClick();
		AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
		// Choice 0 of the attachment dialog starts the camera intent taken next.
		shadowOf(choice).clickOnItem(0);
		Intent camera = shadowOf(thread).getNextStartedActivity();
		shadowOf(thread).receiveResult(camera, Activity.RESULT_OK, null);
		TestSupport.waitFor(() -> thread.messages.size() == before + 1);
		// The file path is the failure message, so a wrong type shows which file was used.
		assertTrue(thread.messages.get(before).filePath, thread.messages.get(before).isPicture());
		View row = thread.messageAdapter.getView(before, null, thread.listView);
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_picture_content).getVisibility());
	}

	@Test
	public void aVoiceNoteComesBackInTheThreadAndPlays() throws Exception {
		TestSupport.signedIn("00000006", "刘老师", "2", "G2", "C21");
		final Release_HomeWork_New thread = thread("00000006-C21-2", "C21");
		TestSupport.waitFor(() -> thread.dialog != null && !thread.dialog.isShowing());
		final int before = thread.messages.size();
		// The switch must leave the record button visible for the hold below.
		thread.findViewById(R.id.switch_iv).performClick();
		View record = thread.findViewById(R.id.record_button);
		assertEquals(View.VISIBLE, record.getVisibility());
		// The platform recorder writes nothing under Robolectric, so the recording is put in its place.
		File voice = new File(Environment.getExternalStorageDirectory(), "School/mmmm.amr");
		voice.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(voice)) {
			// The file begins with the AMR header text #!AMR and a newline.
			out.write("#!AMR\n-voice-".getBytes("UTF-8"));
		}
		long down = SystemClock.uptimeMillis();
		record.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// The hold lasts about 700 ms in real time as well as in event time, and the resulting
		// note is labelled 1''.
		Thread.sleep(700);
		record.dispatchTouchEvent(MotionEvent.obtain(down, down + 700, MotionEvent.ACTION_UP, 10, 10, 0));
		TestSupport.waitFor(() -> thread.messages.size() == before + 1);
		final HomeworkMessage note = thread.messages.get(before);
		assertTrue(note.filePath, note.isAudio());
		View row = thread.messageAdapter.getView(before, null, thread.listView);
		assertEquals("1''", ((TextView) row.findViewById(R.id.tv_duration)).getText().toString());

		thread.listView.performItemClick(row, before, before);
		// Playback starts asynchronously, so the test polls until the shared AudioPlayer holds the
		// note's local path. The local copy must then match the recorded file's length.
		TestSupport.waitFor(() -> note.getLocalePath().equals(AudioPlayer.getInstance().getFilePath()));
		assertEquals(voice.length(), new File(note.getLocalePath()).length());
		// AudioPlayer is one shared instance, so it is stopped to keep it from playing into later
		// tests.
		AudioPlayer.getInstance().stop();
	}

	@Test
	public void aThreadReplyReadsMissingFieldsAsEmptyAndSkipsNonObjects() throws Exception {
		// The object lacking every field but JobContent gets empty strings, and the number 5 is
		// skipped, leaving one text message.
		List<HomeworkMessage> messages = HomeworkMessage.parse(new JSONArray("[{\"JobContent\":\"读书\"}, 5]"), "2026-12-01", "");
		assertEquals(1, messages.size());
		assertEquals("", messages.get(0).filePath);
		assertTrue(messages.get(0).isText());
		assertEquals(0, HomeworkMessage.parse(new JSONArray(), "2026-12-01", "").size());
	}
}
