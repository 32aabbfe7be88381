/*
 * Robolectric tests of the homework helper's question flow, run against the backend that setUp
 * brings up: filtering open questions by subject, posting a question with a reward, listing
 * accepted answers, answering in a discussion, accepting an answer, and raising a reward then
 * closing. Its static helpers are shared with HelperProfileTest: user writes the id and code into
 * the helper's prefs, open builds an activity and runs it through setup, and adapter, texts and
 * row read list rows by inflating views straight from the adapter. Several tests switch users
 * partway through by calling user again, so what a screen fetches depends on the id written last
 * before that fetch.
 */
package com.bradaza.homeworkhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.bradaza.TestSupport;
import com.bradaza.homeworkhelper.entity.HUser;
import com.bradaza.mm.view.NoScrollGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Homework helper: the question lists, asking, a question's answers, the discussion and accepting. */
@RunWith(RobolectricTestRunner.class)
public class HelperQuestionTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.backendUp();
	}

	/** The helper's own user, as A6019 leaves it: the prefs keep the id and code it is read by. */
	static void user(String userId, String userCode) {
		// Clearing first removes any keys left by an earlier test or sign-in, and commit writes
		// synchronously, so the next activity built reads the new id and code.
		RuntimeEnvironment.getApplication().getSharedPreferences(HUser.H_PREFS_USER, Context.MODE_PRIVATE).edit().clear()
				.putString(HUser.USER_ID, userId).putString(HUser.USER_CODE, userCode).commit();
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		// setClass points the caller's Intent at the type, so callers can pass a bare new Intent()
		// that carries only extras; setup() takes the activity through create, start and resume.
		return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
	}

	static ListAdapter adapter(View root) {
		ListAdapter a = ((PullToRefreshListView) root.findViewById(R.id.pull_refresh_list)).getRefreshableView().getAdapter();
		// The inner ListView may wrap the adapter, for example in a HeaderViewListAdapter when a
		// header is added, so it is unwrapped to count and index the data rows alone.
		return a instanceof WrapperListAdapter ? ((WrapperListAdapter) a).getWrappedAdapter() : a;
	}

	public static List<String> texts(View root) {
		ListAdapter a = adapter(root);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < a.getCount(); i++)
			out.add(((TextView) a.getView(i, null, new ListView(root.getContext())).findViewById(R.id.tv_text_content)).getText().toString());
		return out;
	}

	static View row(View root, int position) {
		return adapter(root).getView(position, null, new ListView(root.getContext()));
	}

	/** Picks an item of a grid dialog (grade, subject, reward) the activity shows under tag. */
	static void pick(FragmentActivity activity, int tag, int position) {
		// Idling first lets the dialog fragment's pending show() commit, so findFragmentByTag can
		// find it.
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(activity.getString(tag));
		GridView grid = (GridView) dialog.getDialog().findViewById(R.id.grid_view);
		// performItemClick with a null view fires the grid's item listener for position; the idle
		// after it runs whatever that listener posted, so the choice is applied before the caller
		// goes on.
		grid.performItemClick(null, position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theSubjectFilterListsThatSubjectsOpenQuestions() throws Exception {
		user("1001", "00000001");
		HelperHomeActivity home = open(HelperHomeActivity.class, new Intent());
		View tab = home.getSupportFragmentManager().getFragments().get(0).getView();
		// The condition is on the list's content, because the rows come from the server after the
		// fragment exists.
		TestSupport.waitFor(() -> texts(tab).contains("“春眠不觉晓”的下一句是什么？"));
		// PrettyTime speaks Chinese: "3 天前", not "3 days ago".
		assertTrue(((TextView) row(tab, 0).findViewById(R.id.tv_time)).getText().toString().matches(".*[\\u4e00-\\u9fff].*"));

		home.findViewById(R.id.btn_title).performClick();
		// The filter dialog's layout_content holds the grids among other views, so the grids are
		// collected by type and then picked by index.
		ViewGroup content = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.layout_content);
		List<NoScrollGridView> grids = new ArrayList<NoScrollGridView>();
		for (int i = 0; i < content.getChildCount(); i++)
			if (content.getChildAt(i) instanceof NoScrollGridView) grids.add((NoScrollGridView) content.getChildAt(i));
		// Grid 1, item 4 is the subject 物理, which both the title and the one remaining question
		// confirm below.
		grids.get(1).performItemClick(null, 4, 4); // 物理
		// The last child of layout_content confirms the filter, and the list reloads with that
		// subject's open questions only.
		content.getChildAt(content.getChildCount() - 1).performClick();
		TestSupport.waitFor(() -> texts(tab).equals(java.util.Arrays.asList("声音在空气中的传播速度是多少？")));
		assertEquals("物理", ((TextView) home.findViewById(R.id.btn_title)).getText().toString());
	}

	@Test
	public void aPostedQuestionIsListedUnderMyQuestionsAndItsRewardLeavesTheBalance() throws Exception {
		user("1001", "00000001");
		MoreActivity more = open(MoreActivity.class, new Intent());
		// A non-empty name shows that dous now holds the server's balance before it is recorded in
		// before.
		TestSupport.waitFor(() -> !HUser.getCurrentUser(more).name.isEmpty());
		int before = HUser.getCurrentUser(more).dous;

		PostProblemActivity post = open(PostProblemActivity.class, new Intent());
		((EditText) post.findViewById(R.id.et_content)).setText("三角形内角和是多少度？");
		post.findViewById(R.id.btn_grade).performClick();
		// Grade position 7 is 初二 and subject position 1 is 数学; the row's subject label later
		// checks that both were sent, as 初二数学.
		pick(post, R.string.please_select_grade, 7); // 初二
		post.findViewById(R.id.btn_subject).performClick();
		pick(post, R.string.please_select_subject, 1); // 数学
		post.findViewById(R.id.btn_reward).performClick();
		// Reward position 3 is 15 beans, the amount that is later subtracted from before.
		pick(post, R.string.please_select_dous, 3); // 15
		post.commit(null);
		TestSupport.waitFor(post::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

		MyQuestionActivity mine = open(MyQuestionActivity.class, new Intent());
		// Fragment 0 of MyQuestionActivity is the list in which the new question appears.
		View open = mine.getSupportFragmentManager().getFragments().get(0).getView();
		TestSupport.waitFor(() -> texts(open).contains("三角形内角和是多少度？"));
		assertEquals("初二数学", ((TextView) row(open, 0).findViewById(R.id.tv_subject_name)).getText().toString());

		more.fetchUserInfo();
		// Only a fresh fetch updates dous; with a balance of 100, for example, the condition waits
		// for 85, and tv_dous must show the same number.
		TestSupport.waitFor(() -> HUser.getCurrentUser(more).dous == before - 15);
		assertEquals(String.valueOf(before - 15), ((TextView) more.findViewById(R.id.tv_dous)).getText().toString());
	}

	@Test
	public void myAnswersListTheQuestionsWhereMyAnswerWasAccepted() throws Exception {
		user("1002", "00000002");
		MyAnswerActivity mine = open(MyAnswerActivity.class, new Intent());
		// Fragment 1 of MyAnswerActivity is the accepted list for 1002: it must hold the apple
		// question and not the poem question.
		View accepted = mine.getSupportFragmentManager().getFragments().get(1).getView();
		TestSupport.waitFor(() -> texts(accepted).contains("apple是什么意思？"));
		assertFalse(texts(accepted).contains("“春眠不觉晓”的下一句是什么？"));
	}

	@Test
	public void aRewardBeyondTheBalanceIsRefusedWithTheServersWords() throws Exception {
		user("1006", "00000006"); // 0 dous
		PostProblemActivity post = open(PostProblemActivity.class, new Intent());
		((EditText) post.findViewById(R.id.et_content)).setText("这道题怎么做？");
		post.findViewById(R.id.btn_grade).performClick();
		pick(post, R.string.please_select_grade, 0);
		post.findViewById(R.id.btn_subject).performClick();
		pick(post, R.string.please_select_subject, 0);
		post.findViewById(R.id.btn_reward).performClick();
		pick(post, R.string.please_select_dous, 1); // 5
		post.commit(null);
		// The refusal text comes from the server's reply, and the form stays open because post is
		// not finishing.
		TestSupport.waitFor(() -> "豆不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(post.isFinishing());
	}

	@Test
	public void anAnswerSentInTheDiscussionIsListedUnderTheQuestion() throws Exception {
		user("1006", "00000006");
		// as ProblemDetailActivity.reply opens it for someone who has not answered yet
		DiscussionActivity discussion = open(DiscussionActivity.class, new Intent().putExtra("answer_id", "").putExtra("problemId", "P2")
				.putExtra("isMine", false).putExtra("is_unresolved", true).putExtra("show_accept_or_input", true));
		// An empty answer_id with isMine false gives the answerer's view: the bottom panel shows
		// the invite-to-accept button and no accept button.
		TestSupport.waitFor(() -> discussion.findViewById(R.id.bottom_panel).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, discussion.findViewById(R.id.btn_invite_accept).getVisibility());
		assertEquals(View.GONE, discussion.findViewById(R.id.btn_accept).getVisibility());
		((EditText) discussion.findViewById(R.id.content_et)).setText("处处闻啼鸟");
		discussion.findViewById(R.id.send_btn).performClick();
		// One message in chatAdapter and a cleared input show that the send succeeded; the detail
		// screen then lists that text as an answer to P2.
		TestSupport.waitFor(() -> discussion.chatAdapter.getCount() == 1);
		assertEquals("", ((EditText) discussion.findViewById(R.id.content_et)).getText().toString());

		ProblemDetailActivity detail = open(ProblemDetailActivity.class, new Intent().putExtra("isMine", false).putExtra("problemId", "P2"));
		TestSupport.waitFor(() -> texts(detail.getWindow().getDecorView()).contains("处处闻啼鸟"));
		// Row 0's author is the display name the backend holds for user 1006.
		assertEquals("刘老师", ((TextView) row(detail.getWindow().getDecorView(), 0).findViewById(R.id.tv_user_name)).getText().toString());
	}

	@Test
	public void theAskerAcceptsFromTheDiscussionAndTheRewardGoesToTheAnswerer() throws Exception {
		user("1002", "00000002");
		MoreActivity answerer = open(MoreActivity.class, new Intent());
		TestSupport.waitFor(() -> !HUser.getCurrentUser(answerer).name.isEmpty());
		// The answerer's balance is read before the switch of users, because user() below replaces
		// the prefs that HUser reads.
		int before = HUser.getCurrentUser(answerer).dous;

		user("1004", "00000004");
		// as ProblemDetailActivity.onItemClick opens an answer of the asker's own question
		DiscussionActivity discussion = open(DiscussionActivity.class, new Intent().putExtra("answer_id", "A2").putExtra("problemId", "P1")
				.putExtra("isMine", true).putExtra("is_unresolved", true).putExtra("show_accept_or_input", true));
		// With isMine true and answer A2, the asker's view shows the accept button and hides the
		// invite button.
		TestSupport.waitFor(() -> discussion.findViewById(R.id.btn_accept).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, discussion.findViewById(R.id.btn_invite_accept).getVisibility());
		discussion.findViewById(R.id.btn_accept).performClick();
		TestSupport.waitFor(discussion::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(discussion).getResultCode());

		ProblemDetailActivity detail = open(ProblemDetailActivity.class, new Intent().putExtra("isMine", true).putExtra("problemId", "P1"));
		View root = detail.getWindow().getDecorView();
		// After accepting, P1's detail must have both its single answer listed and the problem
		// marked resolved before the row and the buttons are checked.
		TestSupport.waitFor(() -> adapter(root).getCount() == 1 && detail.problem.isResolved());
		assertEquals(View.VISIBLE, row(root, 0).findViewById(R.id.iv_satisfied).getVisibility());
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.btn_close).getVisibility());

		// Switching back to 1002 before fetchUserInfo makes the fetch read the answerer, whose
		// balance must rise by the reward of 10.
		user("1002", "00000002");
		answerer.fetchUserInfo();
		TestSupport.waitFor(() -> HUser.getCurrentUser(answerer).dous == before + 10);
	}

	@Test
	public void theAskerRaisesTheRewardAndClosesTheQuestion() throws Exception {
		user("1004", "00000004");
		ProblemDetailActivity detail = open(ProblemDetailActivity.class, new Intent().putExtra("isMine", true).putExtra("problemId", "P4"));
		// The right title button appears once P4 has loaded as the asker's own question; its
		// reward starts at 0.
		TestSupport.waitFor(() -> detail.findViewById(R.id.btn_title_right).getVisibility() == View.VISIBLE);
		assertEquals("0", ((TextView) detail.findViewById(R.id.tv_dous)).getText().toString());
		detail.findViewById(R.id.btn_title_right).performClick();
		// Pressing OK without choosing an item applies 5, so the shown reward goes from 0 to 5.
		detail.rewardDialog.findViewById(R.id.btn_ok).performClick(); // no choice: 5
		TestSupport.waitFor(() -> "5".equals(((TextView) detail.findViewById(R.id.tv_dous)).getText().toString()));

		detail.findViewById(R.id.btn_close).performClick();
		// Closing first asks for confirmation in a dialog; its positive button sends the close,
		// and then the detail finishes with RESULT_OK.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
		TestSupport.waitFor(detail::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

		// Reopening P4 reads it back from the server: it is closed, it shows btn_closed, and it
		// still carries the raised reward of 5.
		ProblemDetailActivity again = open(ProblemDetailActivity.class, new Intent().putExtra("isMine", true).putExtra("problemId", "P4"));
		TestSupport.waitFor(() -> again.problem.isClosed());
		assertEquals(View.VISIBLE, again.findViewById(R.id.btn_closed).getVisibility());
		assertEquals("5", ((TextView) again.findViewById(R.id.tv_dous)).getText().toString());
	}
}
