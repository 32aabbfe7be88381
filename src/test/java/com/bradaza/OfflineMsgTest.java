/*
 * Drives the offline-message screens under Robolectric against the stub backend. Each test signs
 * an account in through TestSupport and starts OfflineMsg or OfflineMsgList. It then waits for the
 * list rows to arrive and follows clicks into Release_OfflineMsg, StutentActivity or StuReply by
 * taking each screen's next started activity. What one account writes is read back through another
 * account's screens rather than checked on the backend directly. The start, rows, position and
 * openNext helpers come from AttendanceTest, and setUp runs before every test.
 */
package com.bradaza;

import static com.bradaza.AttendanceTest.openNext;
import static com.bradaza.AttendanceTest.position;
import static com.bradaza.AttendanceTest.rows;
import static com.bradaza.AttendanceTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Home's second grid, item 1: offline messages between a teacher and a class or one student. */
@RunWith(RobolectricTestRunner.class)
public class OfflineMsgTest {

	@Before
	public void setUp() throws Exception {
		// Every screen below sends a request as soon as it starts, so the stub backend is brought
		// up first and AttendanceTest.loadingUp is called after it.
		TestSupport.backendUp();
		AttendanceTest.loadingUp();
	}

	/** The screen Home opens for a student or teacher. */
	private static OfflineMsg home() throws Exception {
		// No extras are passed, so what OfflineMsg lists depends only on the account last stored
		// by TestSupport.signedIn. In the tests below a student gets message rows and a teacher
		// gets class names.
		return start(OfflineMsg.class, new Intent(RuntimeEnvironment.getApplication(), OfflineMsg.class));
	}

	/** A class's messages as OfflineMsgClassClickListener opens them for teacher 00000002. */
	private static OfflineMsgList classMessages(String grade, String clazz) throws Exception {
		// This overwrites any account a test stored earlier. That is why a test that starts as a
		// student calls this only after its student steps are done.
		TestSupport.signedIn("00000002", "王芳", "2", "G1", "C11");
		// School S01 and teacher 00000002 are fixed to the account signed in above; only grade and
		// class vary per call.
		Bundle extras = new Bundle();
		extras.putString("schoolCode", "S01");
		extras.putString("gradeID", grade);
		extras.putString("classID", clazz);
		extras.putString("teacherCode", "00000002");
		return start(OfflineMsgList.class, new Intent(RuntimeEnvironment.getApplication(), OfflineMsgList.class).putExtras(extras));
	}

	private static String text(android.app.Activity screen, int id) {
		// The cast to TextView also reads EditText and Button views, since both extend TextView.
		// An id missing from the screen makes findViewById return null and this throw.
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void aStudentSeesWhatWasSentToThemOrTheirClass() throws Exception {
		TestSupport.signedIn("00000001", "李明", "1", "G1", "C11");
		final ListView list = (ListView) home().findViewById(R.id.listView1);
		// Rows come from an asynchronous reply, so the list is polled until non-empty. The
		// expected text holds both messages, the later-dated one first, each as title and date in
		// parentheses.
		TestSupport.waitFor(() -> !rows(list).isEmpty());
		assertEquals("阅读打卡(2026-12-03) \n家长会通知(2026-12-01) \n", rows(list));
	}

	@Test
	public void aStudentRepliesAndTheTeacherSeesTheReply() throws Exception {
		TestSupport.signedIn("00000001", "李明", "1", "G1", "C11");
		OfflineMsg inbox = home();
		final ListView list = (ListView) inbox.findViewById(R.id.listView1);
		TestSupport.waitFor(() -> !rows(list).isEmpty());
		// position looks the row up by its title text, so the click does not depend on the order
		// of rows.
		list.performItemClick(null, position(list, "阅读打卡"), 0);
		// The cast fails if the click opened any screen other than Release_OfflineMsg.
		final Release_OfflineMsg read = (Release_OfflineMsg) openNext(inbox);
		// For a student reading a message, the title button is pressed twice: once before the
		// reply text is entered and once after it.
		assertEquals("留言回复", text(read, R.id.title_setting_Btn));
		read.findViewById(R.id.title_setting_Btn).performClick();
		((EditText) read.findViewById(R.id.recordContent)).setText("读了西游记");
		read.findViewById(R.id.title_setting_Btn).performClick();
		// The screen the send starts is opened as well. A request's Loading screen has to exist
		// for its callback to close, as ReviewsTest.loading describes.
		openNext(read);
		TestSupport.waitFor(() -> read.isFinishing());
		// Result code 1 marks the sent reply; it is read from the shadow, because no caller
		// receives it here.
		assertEquals(1, shadowOf(read).getResultCode());

		// Switches to the teacher account and opens class G1/C11's sent list to read the reply
		// back.
		OfflineMsgList sent = classMessages("G1", "C11");
		final ListView own = (ListView) sent.findViewById(R.id.listView1);
		TestSupport.waitFor(() -> rows(own).contains("阅读打卡"));
		own.performItemClick(null, position(own, "阅读打卡"), 0);
		final Release_OfflineMsg view = (Release_OfflineMsg) openNext(sent);
		// The title button is pressed next and the reply text asserted after it, so the test first
		// waits until answerData has been set.
		TestSupport.waitFor(() -> view.answerData != null);
		view.findViewById(R.id.title_setting_Btn).performClick();
		assertEquals("读了西游记", text(view, R.id.recordContent));
	}

	@Test
	public void aTeacherSendsAMessageToOneStudentAndItReachesThem() throws Exception {
		TestSupport.signedIn("00000002", "王芳", "2", "G1", "C11");
		OfflineMsg classes = home();
		final ListView classList = (ListView) classes.findViewById(R.id.listView1);
		// A teacher's home lists classes by name rather than messages, so the wait is for one
		// named class row.
		TestSupport.waitFor(() -> rows(classList).contains("一年级二班"));
		classList.performItemClick(null, position(classList, "一年级二班"), 0);
		OfflineMsgList sent = (OfflineMsgList) openNext(classes);
		sent.findViewById(R.id.title_setting_Btn).performClick();
		Release_OfflineMsg write = (Release_OfflineMsg) openNext(sent);
		((EditText) write.findViewById(R.id.recordTiltle)).setText("体检通知");
		((EditText) write.findViewById(R.id.recordContent)).setText("明天上午体检，请空腹。");
		// The recordEndDate view serves as the recipient picker here: clicking it starts
		// StutentActivity, and after the pick it shows the chosen student's name.
		write.findViewById(R.id.recordEndDate).performClick();
		final StutentActivity picker = (StutentActivity) openNext(write);
		final ListView students = (ListView) picker.findViewById(R.id.listView1);
		TestSupport.waitFor(() -> !rows(students).isEmpty());
		// The picker lists the whole-class entry first, then this class's single student.
		assertEquals("全班人员 \n陈静 \n", rows(students));
		students.performItemClick(null, position(students, "陈静"), 0);
		// Separately built activities do not pass results to each other. The picker's result is
		// therefore delivered by hand, with the picker's own launch intent as the request it
		// answers.
		shadowOf(write).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals("陈静", text(write, R.id.recordEndDate));
		write.findViewById(R.id.title_setting_Btn).performClick();
		TestSupport.waitFor(() -> write.isFinishing());
		// Likewise the writing screen's result is handed to the sent list, which then adds the new
		// row without a reload.
		shadowOf(sent).receiveResult(write.getIntent(), shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());
		// The row's date is the one the writing screen stored in its date field; it is the only
		// row, so the class had no earlier messages.
		assertEquals("体检通知(" + write.date + ") \n", rows((ListView) sent.findViewById(R.id.listView1)));

		// Signs in as the picked student of class C12 to check delivery, then as a C11 student.
		TestSupport.signedIn("00000005", "陈静", "1", "G1", "C12");
		final ListView inbox = (ListView) home().findViewById(R.id.listView1);
		TestSupport.waitFor(() -> rows(inbox).contains("体检通知"));
		TestSupport.signedIn("00000001", "李明", "1", "G1", "C11");
		final ListView other = (ListView) home().findViewById(R.id.listView1);
		TestSupport.waitFor(() -> !rows(other).isEmpty());
		// The other account's list has already loaded, so the missing title is a true absence and
		// not a list still waiting for its reply.
		assertFalse(rows(other).contains("体检通知"));
	}

	/** A whole-class message lists every student's reply; only an answered row opens the reply. */
	@Test
	public void aWholeClassMessageListsEachStudentsReply() throws Exception {
		// classMessages signs the teacher in itself, so this test needs no signedIn of its own.
		OfflineMsgList sent = classMessages("G1", "C11");
		final ListView own = (ListView) sent.findViewById(R.id.listView1);
		TestSupport.waitFor(() -> rows(own).contains("家长会通知"));
		own.performItemClick(null, position(own, "家长会通知"), 0);
		Release_OfflineMsg view = (Release_OfflineMsg) openNext(sent);
		// For the teacher's own whole-class message the title button starts StuReply. The screen
		// StuReply starts in turn is opened as well, before its rows are read.
		view.findViewById(R.id.title_setting_Btn).performClick();
		StuReply replies = (StuReply) openNext(view);
		openNext(replies);
		final ListView list = (ListView) replies.findViewById(R.id.listView1);
		TestSupport.waitFor(() -> !rows(list).isEmpty());
		// Both students of the class are listed; only one of them has answered.
		assertEquals("赵强 \n李明 \n", rows(list));
		list.performItemClick(null, position(list, "李明"), 0);
		// Clicking the unanswered row starts nothing, which getNextStartedActivity shows by
		// returning null.
		assertNull(shadowOf(replies).getNextStartedActivity());
		list.performItemClick(null, position(list, "赵强"), 0);
		Release_OfflineMsg reply = (Release_OfflineMsg) openNext(replies);
		// An answered row opens Release_OfflineMsg under a title different from the one a student
		// replies under.
		assertEquals("回复信息", text(reply, R.id.title_Text_TV));
		assertEquals("收到，会准时参加。", text(reply, R.id.recordContent));
	}

	@Test
	public void aTeacherDeletesAMessageWithALongPress() throws Exception {
		OfflineMsgList sent = classMessages("G1", "C11");
		final ListView own = (ListView) sent.findViewById(R.id.listView1);
		TestSupport.waitFor(() -> rows(own).contains("作业提醒"));
		int at = position(own, "作业提醒");
		// The long-click listener is called directly, with a null view and the row's position as
		// both position and id.
		own.getOnItemLongClickListener().onItemLongClick(own, null, at, at);
		// Confirming the dialog sends the delete; the screen that starts is opened next so the
		// reply can close it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		openNext(sent);
		// The toast appears only when the backend reply arrives, so it is polled for.
		TestSupport.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));

		// A newly opened list, loaded once another message is present, shows the delete reached
		// the backend and did not just leave the adapter.
		final ListView again = (ListView) classMessages("G1", "C11").findViewById(R.id.listView1);
		TestSupport.waitFor(() -> rows(again).contains("家长会通知"));
		assertFalse(rows(again).contains("作业提醒"));
	}
}
