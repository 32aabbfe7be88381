/*
 * Shows one homework problem and its paginated answers, and lets the asker raise the reward,
 * accept an answer or close the question. onCreate reads the problem id and ownership flag from
 * the launching intent, builds the title bar and the pull-to-refresh answer list, then calls
 * loadDetail to request the data. parseDetail turns a response object into the shared problem and
 * answers fields and redraws through showProblem and the adapter. Tapping an answer or the reply
 * button opens DiscussionActivity with request code 100; a successful return reloads page 1 and
 * clears the old answers first.
 */
package com.bradaza.homeworkhelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bradaza.attendance.ViewBitmapActivity;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bradaza.homeworkhelper.base.HBaseFragmentActivity;
import com.bradaza.homeworkhelper.entity.Answer;
import com.bradaza.homeworkhelper.entity.ChatMessage;
import com.bradaza.homeworkhelper.entity.HUser;
import com.bradaza.homeworkhelper.entity.Problem;
import com.bradaza.homeworkhelper.utils.ApiRequestBuilder;
import com.bradaza.homeworkhelper.utils.LogUtils;
import com.bradaza.homeworkhelper.utils.ToastHelper;
import com.bradaza.homeworkhelper.view.AnswerAdapter;
import com.bradaza.mm.view.CircleImageView;
import com.bradaza.homeworkhelper.view.XRadioGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ocpsoft.prettytime.PrettyTime;

public class ProblemDetailActivity extends HBaseFragmentActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * Log tag used by every LogUtils.debug call in this class.
	 */
	static final String TAG = ProblemDetailActivity.class.getSimpleName();

	PullToRefreshListView listView;

	private AnswerAdapter answerAdapter;

	ToastHelper replyHelper;

	Dialog loadingDialog;

	private Button rewardButton;

	private DisplayImageOptions contentImageOptions;

	private DisplayImageOptions avatarImageOptions;

	/**
	 * Id read from the intent; every request built here (list, reward, adopt, close) is keyed by
	 * it.
	 */
	private String problemId;

	/**
	 * Taken from the response with optString, so it becomes an empty string when the key is absent
	 * and stays null until the first parse.
	 */
	private String myAnswerId;

	Dialog rewardDialog;

	String title;

	/**
	 * Backing list handed to AnswerAdapter in initAnswerList; parseDetail mutates it and then
	 * notifies the adapter.
	 */
	private List<Answer> answers = new ArrayList<Answer>();

	private ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Starts from the intent extra and is overwritten by parseDetail from the parsed problem, so
	 * reply visibility and the extras sent to DiscussionActivity follow the server data once
	 * loaded.
	 */
	private boolean isMine = false;

	/**
	 * Starts as an empty Problem rather than null, so buildChatMessages and onItemClick can read
	 * its fields before the first response arrives.
	 */
	Problem problem = new Problem();

	/**
	 * Page number sent with the answer-list request; pull-down and a successful discussion return
	 * reset it to 1.
	 */
	int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_problem_detail);

		// Content image shows nothing while loading, on empty URI or on failure, and is cached in
		// memory and on disk.
		contentImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(0) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(0)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(0) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true)
				// 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型

				.build();// 构建完成

		// Avatars fall back to the default drawable in every case and are cached in memory only.
		avatarImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.helper_default_avatar)
				.showImageForEmptyUri(R.drawable.helper_default_avatar)
				.showImageOnFail(R.drawable.helper_default_avatar)
				.cacheInMemory(true).cacheOnDisk(false).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		Intent intent = getIntent();
		isMine = intent.getBooleanExtra("isMine", false);
		problemId = intent.getStringExtra("problemId");

		// Order matters: initTitleBar must set rewardButton before showProblem can touch it, and
		// showProblem(null) can run before initAnswerList only because it returns before reaching
		// answerAdapter.
		initTitleBar();
		// Null draws the empty state: the reply button is disabled and nothing else changes.
		showProblem((Problem) null);
		initAnswerList();
		loadDetail(false);
	}

	private void initTitleBar() {
		TextView titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(R.string.problem_detail);

		Button leftButton = (Button) findViewById(R.id.btn_title_left);
		leftButton.setOnClickListener(new ProblemDetailBackListener(this));

		rewardButton = (Button) findViewById(R.id.btn_title_right);
		// Stays hidden until a loaded problem belongs to the current user and is unresolved.
		rewardButton.setVisibility(View.INVISIBLE);
		rewardButton.setText(R.string.increase_reward);
		rewardButton.setOnClickListener(new ShowSelectDialogListener(this));
	}

	/**
	 * Draws the header for a problem or, when given null, only disables reply. Must not be called
	 * with a non-null problem before initAnswerList, because the last line uses answerAdapter.
	 */
	void showProblem(Problem problem) {
		View replyLayout = findViewById(R.id.layout_reply);
		Button replyButton = (Button) findViewById(R.id.btn_reply);
		replyButton.setEnabled(problem != null);

		Button closeButton = (Button) findViewById(R.id.btn_close);
		Button closedButton = (Button) findViewById(R.id.btn_closed);
		closeButton.setText(R.string.close_question);

		TextView userName = (TextView) findViewById(R.id.tv_user_name);
		TextView subjectView = (TextView) findViewById(R.id.tv_subject_name);
		TextView timeView = (TextView) findViewById(R.id.tv_time);
		TextView dousView = (TextView) findViewById(R.id.tv_dous);
		TextView contentView = (TextView) findViewById(R.id.tv_text_content);
		ImageView contentImageView = (ImageView) findViewById(R.id.iv_image_content);
		CircleImageView avatarView = (CircleImageView) findViewById(R.id.iv_avatar);
		if (problem == null) {
			return;
		}

		// Raising the reward only makes sense for the asker while the problem is still open.
		boolean showIncreaseReward = problem.isMine(this) && problem.isUnresolved();
		rewardButton.setVisibility(showIncreaseReward ? View.VISIBLE
				: View.INVISIBLE);

		// Owner: unresolved shows the close button, resolved hides both, any other state shows the
		// closed label. Non-owner: only a closed problem shows the closed label.
		if (problem.isMine(this)) {
			if (problem.isUnresolved()) {
				closeButton.setVisibility(View.VISIBLE);
				closedButton.setVisibility(View.INVISIBLE);
			} else if (problem.isResolved()) {
				closeButton.setVisibility(View.INVISIBLE);
				closedButton.setVisibility(View.INVISIBLE);
			} else {
				closeButton.setVisibility(View.INVISIBLE);
				closedButton.setVisibility(View.VISIBLE);
			}
		} else {
			if (problem.isClosed()) {
				closeButton.setVisibility(View.INVISIBLE);
				closedButton.setVisibility(View.VISIBLE);
			} else {
				closeButton.setVisibility(View.INVISIBLE);
				closedButton.setVisibility(View.INVISIBLE);
			}
		}

		// Uses the isMine field rather than problem.isMine, so the asker never sees the reply bar;
		// nobody does once the problem is closed or resolved.
		boolean hideReply = isMine || problem.isClosed()
				|| problem.isResolved();
		replyLayout.setVisibility(hideReply ? View.GONE : View.VISIBLE);

		// Relative times such as elapsed minutes are rendered in Simplified Chinese regardless of
		// device locale.
		PrettyTime prettyTime = new PrettyTime(new Locale("zh", "CN"));
		userName.setText(problem.userName);
		subjectView.setText(problem.getSubjectName());
		timeView.setText(prettyTime.format(problem.getDate()));
		dousView.setText(String.valueOf(problem.dous));
		contentView.setText(problem.content);

		// Without an image the top area wraps its content and takes no extra weight. With an
		// image, height 0 plus weight 1.5 makes LinearLayout size it from the remaining space in
		// proportion to sibling weights.
		if (TextUtils.isEmpty(problem.imgUrl)) {
			contentImageView.setVisibility(View.GONE);
			LinearLayout layoutTop = (LinearLayout) findViewById(R.id.layout_top);
			LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams) layoutTop
					.getLayoutParams();
			topParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			topParams.weight = 0f;
			layoutTop.setLayoutParams(topParams);
		} else {
			LinearLayout layoutTop = (LinearLayout) findViewById(R.id.layout_top);
			LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams) layoutTop
					.getLayoutParams();
			topParams.height = 0;
			topParams.weight = 1.5f;
			layoutTop.setLayoutParams(topParams);
			imageLoader.displayImage(problem.imgUrl, contentImageView,
					contentImageOptions, null, null);
			// Stores the image URL on the view as its tag, next to the click listener that
			// receives this activity.
			contentImageView.setTag(problem.imgUrl);
			contentImageView.setOnClickListener(new TagClickListener(this));
		}
		imageLoader.displayImage(problem.portraitUrl, avatarView,
				avatarImageOptions, null, null);

		// Passes the field, not the parameter; parseDetail assigns the field before calling here,
		// so both refer to the same problem.
		answerAdapter.setProblem(this.problem);
	}

	void openImage(String url) {
		Uri uri = Uri.parse(url);
		Intent intentBigger_iv = new Intent(this, ViewBitmapActivity.class);
		// The Uri is sent as a parcelable extra under the key "photo".
		intentBigger_iv.putExtra("photo", uri);
		startActivity(intentBigger_iv);
	}

	public void reply(View v) {
		openDiscussion();
	}

	/**
	 * Opens the discussion for the current user's own answer. "show_accept_or_input" is always
	 * true here, unlike onItemClick, where it depends on who the user is.
	 */
	private void openDiscussion() {

		Intent intent = new Intent(this, DiscussionActivity.class);
		ArrayList<ChatMessage> messages = buildChatMessages();
		intent.putExtra("answer_id", myAnswerId);
		intent.putExtra("problemId", problem.problemId);
		intent.putExtra("isMine", isMine);
		intent.putExtra("is_unresolved", problem.isUnresolved());
		intent.putParcelableArrayListExtra("chat_message", messages);
		intent.putExtra("show_accept_or_input", true);
		// Request code 100 is the one onActivityResult checks before reloading.
		startActivityForResult(intent, 100);

	}

	/**
	 * 初始化答案列表
	 */
	private void initAnswerList() {

		listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		TextView emptyView = (TextView) findViewById(R.id.empty_view);
		listView.setOnRefreshListener(this);
		// BOTH enables pull-down (refresh from page 1) and pull-up (load with the current page).
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setEmptyView(emptyView);
		// The wrapped ListView is what receives the adapter and item clicks; the
		// PullToRefreshListView only hosts it.
		ListView actualListView = listView.getRefreshableView();
		LogUtils.debug(TAG, "actualListView.getDividerHeight()="
				+ actualListView.getDividerHeight());
		answerAdapter = new AnswerAdapter(this, answers);
		answerAdapter.setShowRemind(true);
		// Only the asker, as known from the intent at this point, may accept answers.
		answerAdapter.setAcceptable(isMine);
		replyHelper = new ToastHelper(this);
		actualListView.setAdapter(answerAdapter);
		actualListView.setOnItemClickListener(this);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(this,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Resetting to page 1 together with clearBefore=true replaces the list instead of
		// appending to it.
		page = 1;
		loadDetail(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(this,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Keeps the existing answers and sends the current page value unchanged.
		loadDetail(false);
	}

	/**
	 * Builds the add-reward dialog from its layout and pins it to the top of the window, full
	 * width, with the keyboard hidden and the window resized if it appears.
	 */
	public void showSelectDialog(View v) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_increase_reward, null);
		rewardDialog = new Dialog(this, R.style.type_dialog_style);
		XRadioGroup radioGroup = (XRadioGroup) view
				.findViewById(R.id.rg_content);
		Button confirmButton = (Button) view.findViewById(R.id.btn_ok);
		Button dismissButton = (Button) view.findViewById(R.id.btn_cancel);
		Window window = rewardDialog.getWindow();
		window.setGravity(Gravity.TOP);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		rewardDialog.setCanceledOnTouchOutside(true);
		rewardDialog.setContentView(view);
		WindowManager.LayoutParams params = window.getAttributes();
		// The status bar height is only logged; the offset below is fixed.
		int statusBarHeight = getStatusBarHeight();
		LogUtils.debug(TAG, "status bar height is " + statusBarHeight);
		// With TOP gravity, y is an offset in pixels down from the top edge.
		params.y = 300;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(params);
		// Listeners are attached after show; they receive this activity rather than the dialog, so
		// they reach it through the rewardDialog field.
		rewardDialog.show();
		confirmButton.setOnClickListener(new ConfirmCountListener(this));
		dismissButton.setOnClickListener(new DismissPopupListener(this));
		radioGroup.setOnCheckedChangeListener(new RadioCheckListener(this));
	}

	/**
	 * 获取状态栏高度
	 */
	private int getStatusBarHeight() {
		// The top of the visible display frame equals the space the status bar takes above the
		// window.
		Rect frame = new Rect();
		this.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		return frame.top;
	}

	/**
	 * 加载提问详情
	 */
	void loadDetail(boolean clearBefore) {
		// Requests the problem and one page of answers. clearBefore only travels to
		// AnswerListCallback, which decides whether the old answers are replaced or appended to.
		String param = ApiRequestBuilder.getInstance(
				getApplicationContext()).listAnswers(problemId, page);
		String url = "http://www.homework.example:80/boss/apphhs/A6010";
		LogUtils.debug(TAG, "url=" + url);
		RequestParams params = new RequestParams();
		params.addBodyParameter("json", param);
		HttpUtils http = new HttpUtils();

		// Expiry 0 keeps HttpUtils from answering this GET from its response cache, so each
		// refresh reaches the server.
		http.configCurrentHttpCacheExpiry(0L);
		AnswerListCallback callback = new AnswerListCallback(this, clearBefore);
		http.send(HttpRequest.HttpMethod.GET, url, params, callback);
	}

	/**
	 * 解析答案列表
	 * 
	 * @throws JSONException
	 */
	final void parseDetail(JSONObject mProblem, boolean clearBefore)
			throws JSONException {
		// A null object is ignored entirely. A missing "answers" key throws JSONException from
		// getJSONArray, leaving the list untouched.
		if (mProblem != null) {
			this.myAnswerId = mProblem.optString("myAnswerId");
			JSONObject jsonProblem = mProblem.optJSONObject("problem");
			JSONArray jsonAnswers = mProblem.getJSONArray("answers");
			Gson gson = new Gson();
			// The problem is replaced and redrawn only when the response includes it; otherwise
			// the previous problem and isMine stay.
			if (jsonProblem != null) {
				Problem problem = gson.fromJson(jsonProblem.toString(), Problem.class);
				this.isMine = problem.isMine(this);
				this.problem = problem;
				showProblem(problem);
			}
			// Gson needs the generic list type from the type token to build Answer objects rather
			// than maps.
			List<Answer> list = gson.fromJson(jsonAnswers.toString(),
					new AnswerListTypeToken(this).getType());

			// Example: a pull-down on page 1 passes true, so 20 old answers are dropped before the
			// new page is added; a pull-up passes false and the new page is appended after them.
			if (clearBefore) {
				answers.clear();
				answerAdapter.notifyDataSetChanged();
			}
			answers.addAll(list);
			answerAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 提交追加的悬赏
	 */
	void loadAnswers(int addedDous) {
		// Sends the extra reward amount for this problem; the callback receives the same amount.
		String param = ApiRequestBuilder.getInstance(
				getApplicationContext()).rewardAnswer(problemId, addedDous);
		String url = "http://www.homework.example:80/boss/apphhs/A6016";
		LogUtils.debug(TAG, "url=" + url);
		RequestParams params = new RequestParams();
		params.addBodyParameter("json", param);
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(0L);
		DousRewardCallback callback = new DousRewardCallback(this, addedDous);
		http.send(HttpRequest.HttpMethod.GET, url, params, callback);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a discussion that returned RESULT_OK triggers a fresh page-1 load, so accepted
		// answers or new replies show up.
		if (resultCode == Activity.RESULT_OK && requestCode == 100) {
			page = 1;
			loadDetail(true);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, DiscussionActivity.class);
		ArrayList<ChatMessage> messages = buildChatMessages();
		Answer answer = (Answer) parent.getItemAtPosition(position);
		HUser user = HUser.getCurrentUser(this);
		// Accept or input controls are offered only to the asker or to the author of the tapped
		// answer.
		boolean show = false;
		if (user.userId.equals(problem.userId)
				|| user.userId.equals(answer.userId)) {
			show = true;
		}
		LogUtils.debug(TAG, "user.userId=" + user.userId);
		LogUtils.debug(TAG, "mProblem.userId=" + problem.userId);
		LogUtils.debug(TAG, "answer.userId=" + answer.userId);
		LogUtils.debug(TAG, "show=" + show);
		intent.putExtra("answer_id", answer.answerId);
		intent.putExtra("problemId", problem.problemId);
		intent.putExtra("isMine", isMine);
		intent.putExtra("is_unresolved", problem.isUnresolved());
		intent.putExtra("show_accept_or_input", show);
		intent.putParcelableArrayListExtra("chat_message", messages);
		startActivityForResult(intent, 100);

	}

	/**
	 * Asks the server to adopt the given answer for this problem; the response goes to
	 * ProblemDetailRequestCallback.
	 */
	public void acceptAnswer(String answerId) {
		String param = ApiRequestBuilder.getInstance(
				getApplicationContext()).adoptAnswer(problemId, answerId);
		String url = "http://www.homework.example:80/boss/apphhs/A6014";
		LogUtils.debug(TAG, "url=" + url);
		RequestParams params = new RequestParams();
		params.addBodyParameter("json", param);
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(0L);
		ProblemDetailRequestCallback callback = new ProblemDetailRequestCallback(
				this);
		http.send(HttpRequest.HttpMethod.GET, url, params, callback);
	}

	/**
	 * Confirmation dialog for closing; only its positive button leads to the request in
	 * closeQuestion().
	 */
	public void closeQuestion(View v) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_alert, null, false);
		TextView contentView = (TextView) view
				.findViewById(R.id.dialog_content);
		Button positiveButton = (Button) view
				.findViewById(R.id.btn_positive);
		Button negativeButton = (Button) view
				.findViewById(R.id.btn_negative);
		contentView.setText(R.string.sure_to_close);
		positiveButton.setText(R.string.ok);
		negativeButton.setText(R.string.cancel);
		Dialog dialog = new AlertDialog.Builder(this).create();
		// The custom view is set after show because AlertDialog installs its own layout when first
		// shown, which would replace an earlier setContentView.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(view);

		WindowManager.LayoutParams params = window.getAttributes();
		// Two thirds of the screen width, e.g. 1080 px gives 720 px.
		params.width = getResources().getDisplayMetrics().widthPixels * 2 / 3;
		window.setAttributes(params);
		positiveButton.setOnClickListener(new CloseQuestionListener(this,
				dialog));
		negativeButton.setOnClickListener(new DismissDialogListener(this,
				dialog));
	}

	final void closeQuestion() {
		String param = ApiRequestBuilder.getInstance(
				getApplicationContext()).closeQuestion(problemId);
		String url = "http://www.homework.example:80/boss/apphhs/A6015";
		LogUtils.debug(TAG, "url=" + url);
		RequestParams params = new RequestParams();
		params.addBodyParameter("json", param);
		HttpUtils http = new HttpUtils();
		// Unlike the other requests here, this one allows cached responses for 3000 ms.
		http.configCurrentHttpCacheExpiry(3000L);
		ProblemSubmitCallback callback = new ProblemSubmitCallback(this);
		http.send(HttpRequest.HttpMethod.GET, url, params, callback);
	}

	/**
	 * Turns the question into at most two chat entries, text first and then image, both attributed
	 * to the asker. An empty problem yields an empty list.
	 */
	private ArrayList<ChatMessage> buildChatMessages() {
		ArrayList<ChatMessage> messages = new ArrayList<ChatMessage>();
		if (!TextUtils.isEmpty(problem.content)) {
			ChatMessage message = new ChatMessage();
			message.detailId = "";
			message.userId = problem.userId;
			message.userName = problem.userName;
			message.portraitUrl = problem.portraitUrl;
			message.content = problem.content;
			message.imgUrl = "";
			message.audioUrl = "";
			message.datetime = problem.datetime;
			messages.add(message);
		}
		if (!TextUtils.isEmpty(problem.imgUrl)) {
			ChatMessage message = new ChatMessage();
			message.detailId = "";
			message.userId = problem.userId;
			message.userName = problem.userName;
			message.portraitUrl = problem.portraitUrl;
			message.content = "";
			message.imgUrl = problem.imgUrl;
			message.audioUrl = "";
			message.datetime = problem.datetime;
			messages.add(message);
		}
		return messages;
	}

	/**
	 * Does nothing when no loading dialog exists or it is already hidden.
	 */
	final void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
}
