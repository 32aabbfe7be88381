/*
 * Robolectric tests of the attendance screens against the backend that TestSupport.backendUp
 * starts. In them a student pages between days, a teacher goes from classes to a class list to one
 * student, and absent or make-up rows open no further screen. Each setup stands a Loading screen
 * up first, and the static helpers turn a started Intent into a live activity and read list rows
 * back as text for string comparison. AttendanceStudent.currentDate is static and shared, so the
 * tests set it before use and the last one puts it back to today.
 */
package com.bradaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bradaza.tool.GetDateTime;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Home's second grid, item 0: attendance of a student, of a class and of one student of it. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.backendUp();
		loadingUp();
	}

	/**
	 * The screens open Loading before each request and their replies close Loading.instance; Robolectric
	 * only records that start, so one Loading stands up front, as it would on a device.
	 */
	static void loadingUp() {
		Robolectric.buildActivity(Loading.class, new Intent().putExtra("Prompt", "")).setup();
	}

	/** Starts the activity the given one started last (the Loading overlay is started too, so it skips those). */
	static Activity openNext(Activity from) throws Exception {
		Intent next;
		do {
			// Intents for Loading are set up as they come and skipped; the loop stops at the first
			// other intent, or when none is left, in which case null is returned.
			next = shadowOf(from).getNextStartedActivity();
			if (next != null && Loading.class.getName().equals(next.getComponent().getClassName()))
				Robolectric.buildActivity(Loading.class, next).setup();
		} while (next != null && Loading.class.getName().equals(next.getComponent().getClassName()));
		// The started class is looked up by name and built with the same Intent, so its extras
		// reach the new screen's setup.
		return next == null ? null : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
	}

	/** The text of every row the list shows below its header, one line a row. */
	static String rows(ListView list) {
		StringBuilder out = new StringBuilder();
		// adapter.getCount includes the header rows, so the loop runs from the header count up to
		// that count.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++)
			out.append(row(list, i)).append('\n');
		return out.toString();
	}

	static String row(ListView list, int position) {
		StringBuilder out = new StringBuilder();
		// A fresh row view is built with no convertView, and only its direct children are read.
		// Each visible TextView adds its text and a space, so an empty visible field shows as a
		// double space, as in '孙悦  旷课 '.
		ViewGroup row = (ViewGroup) list.getAdapter().getView(position, null, list);
		for (int j = 0; j < row.getChildCount(); j++)
			if (row.getChildAt(j) instanceof TextView && row.getChildAt(j).getVisibility() == View.VISIBLE)
				out.append(((TextView) row.getChildAt(j)).getText()).append(' ');
		return out.toString();
	}

	/** The list position (header rows counted) of the first row showing the text. */
	static int position(ListView list, String text) {
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++)
			if (row(list, i).contains(text))
				return i;
		// A missing text fails with every row listed, showing what the list held instead.
		throw new AssertionError(text + " not in\n" + rows(list));
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) throws Exception {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		// Setting up the screen starts a Loading overlay, which is consumed here; the screen
		// itself is returned, not what openNext opened.
		openNext(activity);
		return activity;
	}

	@Test
	public void aStudentSeesOwnAttendanceDayByDay() throws Exception {
		TestSupport.signedIn("00000001", "李明", "1", "G1", "C11");
		Attendance screen = start(Attendance.class, new Intent(RuntimeEnvironment.getApplication(), Attendance.class));
		final ListView list = (ListView) screen.findViewById(R.id.attendance_listView);
		// The list fills only once the reply arrives, so the test polls instead of asserting at
		// once.
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("李明 07:45 进校 \n李明 16:30 出校 \n", rows(list));

		screen.findViewById(R.id.The_day_before_Btn).performClick();
		// Paging empties the list down to its headers before the new day's reply comes in.
		assertEquals(list.getHeaderViewsCount(), list.getCount());
		openNext(screen);
		TestSupport.waitFor(() -> rows(list).contains("07:40"));
		assertEquals("昨天", ((TextView) screen.findViewById(R.id.title_Text_TV)).getText().toString());
		// A new Attendance opens on the day chosen before and titles it with the full date instead
		// of 昨天.
		Attendance again = start(Attendance.class, new Intent(RuntimeEnvironment.getApplication(), Attendance.class));
		assertEquals("学生考勤列表：" + GetDateTime.getDateFromToday(-1), ((TextView) again.findViewById(R.id.title_Text_TV)).getText().toString());
		screen.findViewById(R.id.The_day_after_Btn).performClick();
		openNext(screen);
		TestSupport.waitFor(() -> rows(list).contains("07:45"));
	}

	@Test
	public void aTeacherOpensAClassAndThenOneStudentOfIt() throws Exception {
		TestSupport.signedIn("00000002", "王芳", "2", "G1", "C11");
		Attendance screen = start(Attendance.class, new Intent(RuntimeEnvironment.getApplication(), Attendance.class));
		final ListView classes = (ListView) screen.findViewById(R.id.attendance_listView);
		TestSupport.waitFor(() -> classes.getAdapter().getCount() == 2);
		assertEquals("一年级一班 \n一年级二班 \n", rows(classes));

		// currentDate is static, so it is set to today before the class opens, keeping another
		// test's day out of this one.
		AttendanceStudent.currentDate = GetDateTime.getDateFromToday(0);
		classes.performItemClick(null, 0, 0);
		AttendanceStudent klass = (AttendanceStudent) openNext(screen);
		final ListView students = (ListView) klass.findViewById(R.id.attendance_listView);
		TestSupport.waitFor(() -> students.getAdapter().getCount() == 2);
		assertEquals("李明 16:30 出校 \n赵强 08:20 进校 \n", rows(students));

		// Position 0 is 李明, whose own day then lists his two records.
		students.performItemClick(null, 0, 0);
		AttendanceStudent1 one = (AttendanceStudent1) openNext(klass);
		final ListView days = (ListView) one.findViewById(R.id.attendance_listView);
		TestSupport.waitFor(() -> days.getAdapter().getCount() == 2);
		assertEquals("李明 07:45 进校 \n李明 16:30 出校 \n", rows(days));
	}

	/** An absent student (no record) opens nothing; a make-up record offers only a dialog. */
	@Test
	public void absentAndMakeUpRowsOpenNoStudentDay() throws Exception {
		TestSupport.signedIn("00000006", "刘老师", "2", "G2", "C21");
		AttendanceStudent.currentDate = GetDateTime.getDateFromToday(0);
		Bundle extras = new Bundle();
		extras.putString("teacherCode", "00000006");
		extras.putString("gradeCode", "G2");
		extras.putString("classID", "C21");
		AttendanceStudent klass = start(AttendanceStudent.class, new Intent(RuntimeEnvironment.getApplication(), AttendanceStudent.class).putExtras(extras));
		final ListView absent = (ListView) klass.findViewById(R.id.attendance_listView);
		TestSupport.waitFor(() -> absent.getAdapter().getCount() == 1);
		assertEquals("孙悦  旷课 \n", rows(absent));
		absent.performItemClick(null, 0, 0);
		// An absent row has no record behind it, so clicking starts nothing.
		assertNull(shadowOf(klass).getNextStartedActivity());

		AttendanceStudent.currentDate = GetDateTime.getDateFromToday(-1);
		extras.putString("teacherCode", "00000002");
		extras.putString("gradeCode", "G1");
		extras.putString("classID", "C11");
		klass = start(AttendanceStudent.class, new Intent(RuntimeEnvironment.getApplication(), AttendanceStudent.class).putExtras(extras));
		final ListView makeUp = (ListView) klass.findViewById(R.id.attendance_listView);
		TestSupport.waitFor(() -> makeUp.getAdapter().getCount() == 2);
		assertTrue(rows(makeUp).contains("赵强 09:00 补考勤"));
		// Position 1 is the make-up row; it offers a dialog whose first choice is 补考勤 and starts
		// no screen.
		makeUp.performItemClick(null, 1, 1);
		assertNull(shadowOf(klass).getNextStartedActivity());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("补考勤", dialog.getListView().getAdapter().getItem(0));
		// Restores today for the tests that run after this one.
		AttendanceStudent.currentDate = GetDateTime.getDateFromToday(0);
	}
}
