/*
 * Tests the student-evaluation screens for each role. A teacher opens a class in
 * TeacherReviewList, writes through Release_Evaluation and deletes by long press, while a student
 * reads in EvaluationTeacher and steps between days. Each request shows a Loading screen that its
 * callback closes, so tests build one with loading() and take its finishing as the sign a reply
 * was handled. The helpers here read rows past the header views and skip Loading when looking for
 * the next started screen, and ReviewsNoticesTest reuses them. Results between activities are
 * delivered by hand with receiveResult.
 */
package com.bradaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Home's reviews: EvaluationTeacher, TeacherReviewList and Release_Evaluation against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class ReviewsTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.backendUp();
		// One Loading screen is ready before each test for the first request's callback to close.
		loading();
	}

	/**
	 * The Loading screen a request starts (the callbacks close it through Loading.instance); once
	 * it is finishing, the reply has been handled.
	 */
	static Loading loading() {
		return Robolectric.buildActivity(Loading.class, new Intent().putExtra("Prompt", "")).setup().get();
	}

	/** The next screen the activity started, passing over the Loading screens. */
	static Intent next(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		// Returns null once nothing else was started. An intent without a component ends the loop
		// and is returned as it is.
		while (i != null && i.getComponent() != null && Loading.class.getName().equals(i.getComponent().getClassName()))
			i = shadowOf(a).getNextStartedActivity();
		return i;
	}

	/** Each row's text of the given view id, header rows left out. */
	static List<String> rows(ListView list, int textId) {
		List<String> out = new ArrayList<String>();
		// Starting at the header count makes index 0 of the result the first data row. Each row
		// view is built fresh, with no convertView.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			out.add(((TextView) row.findViewById(textId)).getText().toString());
		}
		return out;
	}

	static int count(ListView list) {
		// Counts data rows only: a list with one header view and one data row gives 2 - 1 = 1.
		return list.getAdapter().getCount() - list.getHeaderViewsCount();
	}

	static void click(ListView list, int row) {
		// row counts data rows, so with one header view data row 0 is adapter position 1.
		int p = row + list.getHeaderViewsCount();
		// The row view, position and id all use the adapter position.
		list.performItemClick(list.getAdapter().getView(p, null, list), p, p);
	}

	/** TeacherReviewList as ClassItemClickListener opens it. */
	static TeacherReviewList classReviews(String teacher, String grade, String clazz) throws Exception {
		Intent intent = new Intent().putExtra("schoolCode", "S01").putExtra("gradeID", grade).putExtra("classID", clazz)
				.putExtra("teacherCode", teacher);
		TeacherReviewList screen = Robolectric.buildActivity(TeacherReviewList.class, intent).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.listView1);
		// Waits until at least one student row has arrived from the backend.
		TestSupport.waitFor(() -> count(list) > 0);
		return screen;
	}

	/** The teacher taps a student's row, writes a review and presses 发布; the list gets the result. */
	static void writeReview(TeacherReviewList screen, int row, String text) throws Exception {
		click((ListView) screen.findViewById(R.id.listView1), row);
		Intent open = next(screen);
		Release_Evaluation edit = Robolectric.buildActivity(Release_Evaluation.class, open).setup().get();
		((EditText) edit.findViewById(R.id.release_ET)).setText(text);
		edit.findViewById(R.id.title_setting_Btn).performClick();
		TestSupport.waitFor(() -> edit.isFinishing());
		// Result code 2 marks a saved evaluation; it is passed on to the list so the list can mark
		// that row.
		assertEquals(2, shadowOf(edit).getResultCode());
		shadowOf(screen).receiveResult(open, 2, shadowOf(edit).getResultIntent());
	}

	/** EvaluationTeacher as HomeMenuClickListener opens it. */
	static EvaluationTeacher home() {
		return Robolectric.buildActivity(EvaluationTeacher.class, new Intent()).setup().get();
	}

	@Test
	public void aTeacherWritesAReviewAndItsStudentReadsIt() throws Exception {
		TestSupport.signedIn("00000002", "王芳", "2", "G1", "C11");
		TeacherReviewList screen = classReviews("00000002", "G1", "C11");
		ListView list = (ListView) screen.findViewById(R.id.listView1);
		int row = rows(list, R.id.evalucation_Title_TV).indexOf("李明");
		// Before writing, the status column reads 未评; after the result it reads 已评.
		assertEquals("未评", rows(list, R.id.evalucation_Type_TV).get(row));
		writeReview(screen, row, "上课认真，作业工整。");
		assertEquals("已评", rows(list, R.id.evalucation_Type_TV).get(row));
		// Stepping to the day before empties the list down to its header views, so today's
		// evaluation is not shown for yesterday.
		screen.findViewById(R.id.The_day_before_Btn).performClick();
		assertEquals(list.getHeaderViewsCount(), list.getCount());
		// A class opened again starts on today, as its title says.
		ListView again = (ListView) classReviews("00000002", "G1", "C11").findViewById(R.id.listView1);
		assertEquals("已评", rows(again, R.id.evalucation_Type_TV).get(row));

		TestSupport.signedIn("00000001", "李明", "1", "G1", "C11");
		EvaluationTeacher student = home();
		ListView reviews = (ListView) student.findViewById(R.id.listView1);
		// The student's list has one row per teacher who evaluated them that day, named in the
		// title column.
		TestSupport.waitFor(() -> count(reviews) == 1);
		assertEquals("王芳", rows(reviews, R.id.evalucation_Title_TV).get(0));
		click(reviews, 0);
		Intent open = next(student);
		// flag 1 opens Release_Evaluation read-only: the text is shown and the publish button is
		// hidden.
		assertEquals("1", open.getStringExtra("flag"));
		Release_Evaluation view = Robolectric.buildActivity(Release_Evaluation.class, open).setup().get();
		assertEquals("上课认真，作业工整。", ((EditText) view.findViewById(R.id.release_ET)).getText().toString());
		assertEquals(View.GONE, view.findViewById(R.id.title_setting_Btn).getVisibility());
	}

	@Test
	public void aStudentSeesTheReviewsOfTheChosenDate() throws Exception {
		TestSupport.signedIn("00000002", "王芳", "2", "G1", "C11");
		TeacherReviewList teacher = classReviews("00000002", "G1", "C11");
		// Writes today's evaluation for the second student before switching to that account.
		writeReview(teacher, rows((ListView) teacher.findViewById(R.id.listView1), R.id.evalucation_Title_TV).indexOf("赵强"), "积极发言。");

		TestSupport.signedIn("00000004", "赵强", "1", "G1", "C11");
		EvaluationTeacher screen = home();
		ListView list = (ListView) screen.findViewById(R.id.listView1);
		TextView title = (TextView) screen.findViewById(R.id.title_Text_TV);
		TestSupport.waitFor(() -> count(list) == 1);
		// A Loading screen is built before each date change, since each change sends a request
		// whose reply closes it.
		Loading yesterday = loading();
		screen.findViewById(R.id.The_day_before_Btn).performClick();
		// The title changes to 昨天 on the click itself, before the reply comes.
		assertEquals("昨天", title.getText().toString());
		TestSupport.waitFor(() -> yesterday.isFinishing());
		// Yesterday has no review: the list is empty.
		assertEquals(0, count(list));
		screen.findViewById(R.id.The_day_after_Btn).performClick();
		TestSupport.waitFor(() -> count(list) == 1);
		assertEquals("今天", title.getText().toString());
		assertEquals("已评", rows(list, R.id.evalucation_Type_TV).get(0));
		Loading back = loading();
		screen.findViewById(R.id.The_day_before_Btn).performClick();
		// Stepping back again clears the rows on the click, before the request is answered.
		assertEquals(list.getHeaderViewsCount(), list.getCount());
		TestSupport.waitFor(() -> back.isFinishing());
		// A screen opened again starts on today, as its title says.
		ListView again = (ListView) home().findViewById(R.id.listView1);
		TestSupport.waitFor(() -> count(again) == 1);
	}

	@Test
	public void aTeacherGetsTheClassListAndOpensAClass() throws Exception {
		TestSupport.signedIn("00000002", "王芳", "2", "G1", "C11");
		EvaluationTeacher screen = home();
		ListView list = (ListView) screen.findViewById(R.id.listView1);
		// The filter bar tiaojian is hidden for a teacher.
		assertEquals(View.GONE, screen.findViewById(R.id.tiaojian).getVisibility());
		// This teacher has two classes.
		TestSupport.waitFor(() -> count(list) == 2);
		int row = rows(list, R.id.evalucation_Title_TV).indexOf("一年级二班");
		click(list, row);
		Intent open = next(screen);
		assertEquals(TeacherReviewList.class.getName(), open.getComponent().getClassName());
		// The class row passes its class id and the teacher's code on to TeacherReviewList.
		assertEquals("C12", open.getStringExtra("classID"));
		assertEquals("00000002", open.getStringExtra("teacherCode"));
	}

	@Test
	public void aLongPressDeletesTheReview() throws Exception {
		TestSupport.signedIn("00000006", "刘老师", "2", "G2", "C21");
		TeacherReviewList screen = classReviews("00000006", "G2", "C21");
		ListView list = (ListView) screen.findViewById(R.id.listView1);
		writeReview(screen, 0, "字迹清楚。");
		// The first data row sits at the header count.
		int p = list.getHeaderViewsCount();
		list.getOnItemLongClickListener().onItemLongClick(list, null, p, p);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> count(list) == 0);
		TestSupport.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));

		TestSupport.signedIn("00000007", "孙悦", "1", "G2", "C21");
		// Building Loading first lets the student list's reply close it; only after that is an
		// empty count meaningful.
		Loading reply = loading();
		EvaluationTeacher student = home();
		TestSupport.waitFor(() -> reply.isFinishing());
		assertEquals(0, count((ListView) student.findViewById(R.id.listView1)));
	}

	@Test
	public void onlyTeachersAndAdminsMayPublishAReview() throws Exception {
		// Each pair is a person type and whether publishing is allowed: type 1 may not, types 2
		// and 3 may.
		String[][] cases = { { "1", "false" }, { "2", "true" }, { "3", "true" } };
		for (String[] c : cases) {
			// Only the person type changes between passes; the account code stays the same.
			TestSupport.signedIn("00000003", "张校长", c[0], "", "");
			// flag 2 opens the screen for writing, with an empty evaluation object.
			Intent open = new Intent().putExtra("pingyu", new com.bradaza.entity.HSReviewData()).putExtra("flag", "2")
					.putExtra("teachercode", "00000003").putExtra("personcode", "00000001");
			Release_Evaluation edit = Robolectric.buildActivity(Release_Evaluation.class, open).setup().get();
			// The person type is the assertion message, so a failure names its case.
			assertEquals(c[0], Boolean.parseBoolean(c[1]), edit.findViewById(R.id.title_setting_Btn).getVisibility() == View.VISIBLE);
			assertEquals(c[0], Boolean.parseBoolean(c[1]), edit.findViewById(R.id.release_ET).isFocusable());
		}
	}

	@Test
	public void anEmptyReviewIsNotSent() throws Exception {
		TestSupport.signedIn("00000002", "王芳", "2", "G1", "C11");
		TeacherReviewList screen = classReviews("00000002", "G1", "C11");
		click((ListView) screen.findViewById(R.id.listView1), 0);
		Release_Evaluation edit = Robolectric.buildActivity(Release_Evaluation.class, next(screen)).setup().get();
		// release_Btn is pressed before publishing, and the text is still empty when the title
		// button is pressed.
		edit.findViewById(R.id.release_Btn).performClick();
		edit.findViewById(R.id.title_setting_Btn).performClick();
		assertEquals("评语内容不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
		// No screen other than Loading was started.
		assertNull(next(edit));
	}
}
