/*
 * Shows a paged, pull-to-refresh list of school dynamics, and the news_type argument chooses
 * teacher or student dynamics. onCreateView builds the views, shows the loading layout and
 * requests the current page. DynamicListCallback then fills the shared dynamics list, advances
 * pageNumber and calls back into toggleLoadingState. Pulling down or a REFRESH event reloads from
 * page 1 with refresh set, tapping the error layout reloads with refresh set, and pulling up
 * appends the next page. Long-pressing an item, or the adapter's delete action, opens a
 * confirmation dialog whose buttons either dismiss it or call deleteDynamic.
 */
package com.bradaza.mm.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.bradaza.R;
import com.bradaza.mm.adapter.NewsAdapter2;
import com.bradaza.realtime.base.BaseFragment;
import com.bradaza.mm.entity.Dynamic;
import com.bradaza.mm.entity.XUser;
import com.bradaza.mm.utils.Utils;
import com.bradaza.tool.LogUtils;
import com.bradaza.tool.ToastHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeacherStudentNewsFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView>,
		NewsAdapter2.OnDeleteListener, DialogAlertFragment.Callback {

	/**
	 * Log tag shared with the package's callbacks.
	 */
	static final String logTag = TeacherStudentNewsFragment.class
			.getSimpleName();

	/**
	 * The list, error and loading views; toggleLoadingState switches which of them is visible.
	 */
	PullToRefreshListView listView;
	View errorLayout;
	View loadingLayout;
	/**
	 * Value 1 or 2 requests student dynamics; any other value requests teacher dynamics.
	 */
	private int newsType = 0;

	/**
	 * Backing list shared with the adapter and changed in place by DynamicListCallback, so the
	 * adapter must be notified after each change.
	 */
	List<Dynamic> dynamics = new ArrayList<Dynamic>();
	NewsAdapter2 adapter;
	/**
	 * Next page to request. It starts at 1, is reset to 1 on pull-down or REFRESH, and is
	 * incremented by the callback only when a page brings items.
	 */
	int pageNumber = 1;
	ToastHelper helper;
	/**
	 * Closed by dismissLoadingDialog when it is showing.
	 */
	Dialog loadingDialog;
	/**
	 * Read once when the fragment is constructed; loadDynamics takes the school code and class id
	 * from it, while the long-press and delete paths fetch the current user again.
	 */
	private XUser user = XUser.getCurrentUser();

	/**
	 * Factory that stores newsType in the arguments bundle so it is restored when the fragment is
	 * recreated.
	 */
	public static TeacherStudentNewsFragment newInstance(int newsType) {
		TeacherStudentNewsFragment fragment = new TeacherStudentNewsFragment();
		Bundle args = new Bundle();
		args.putInt("news_type", newsType);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Missing arguments leave newsType at 0, which selects teacher dynamics.
		Bundle args = getArguments();
		if (args != null) {
			newsType = args.getInt("news_type", 0);
			LogUtils.d(logTag, "args was not null, value is " + newsType);
		}
		helper = new ToastHelper(getActivity());
		// Created once per fragment instance; initViews attaches this same adapter each time the
		// view is built.
		adapter = new NewsAdapter2(getActivity(), dynamics);
		adapter.setDeleteListener(this);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup group,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.mm_fragment_teacher_sutdent_news, group, false);
		initViews(view);
		// Shows the loading layout first. The request uses refresh=false, so the reply is appended
		// rather than clearing the list.
		toggleLoadingState(true, false);
		loadDynamics(false);
		return view;
	}

	private void initViews(View v) {
		listView = (PullToRefreshListView) v
				.findViewById(R.id.pull_refresh_list);
		TextView emptyView = (TextView) v.findViewById(R.id.empty_view);
		listView.setOnRefreshListener(this);
		// BOTH enables pull-down (reload from page 1) and pull-up (next page).
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setEmptyView(emptyView);

		// The adapter and the long-click listener go on the inner ListView that
		// PullToRefreshListView wraps.
		ListView actualListView = listView.getRefreshableView();
		LogUtils.d(logTag,
				"actualListView.getDividerHeight()="
						+ actualListView.getDividerHeight());
		actualListView.setAdapter(adapter);
		actualListView.setOnItemLongClickListener(this);

		loadingLayout = v.findViewById(R.id.loading_layout);
		errorLayout = v.findViewById(R.id.error_layout);
		// Tapping the error layout retries the load.
		errorLayout.setOnClickListener(new RetryClickListener(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		XUser user = XUser.getCurrentUser();
		LogUtils.d(logTag, "user's person code " + user.personCode);
		Dynamic dynamic = (Dynamic) adapterView.getItemAtPosition(position);
		LogUtils.d(logTag, "dynamic's person code " + dynamic.personCode);
		// Only a leader or the dynamic's author gets the dialog; returning true consumes the long
		// press either way.
		if (user.isLeader() || user.personCode.equals(dynamic.personCode)) {
			// The person code passed on is the current user's, not the author's, even when a
			// leader deletes someone else's dynamic.
			showDeleteConfirm(dynamic.dynamicId, user.personCode);
		}
		return true;
	}

	/**
	 * Called by the adapter through OnDeleteListener; it applies the same leader-or-author check
	 * as a long press.
	 */
	@Override
	public void onDelete(Dynamic dynamic) {
		XUser user = XUser.getCurrentUser();
		LogUtils.d(logTag, "user's person code " + user.personCode);
		LogUtils.d(logTag, "dynamic's person code " + dynamic.personCode);
		if (user.isLeader() || user.personCode.equals(dynamic.personCode)) {
			showDeleteConfirm(dynamic.dynamicId, user.personCode);
		}
	}

	@Override
	public void onDialogConfirmed() {

	}

	@Override
	public void onDialogDismissed() {

	}

	/**
	 * Posted on the EventBus to make each attached instance reload from page 1; handled in
	 * onEventMainThread.
	 */
	public enum NewsEvent {
		REFRESH
	}

	/**
	 * Stamps the refresh header with the current date and time, restarts at page 1 and reloads
	 * with refresh set, so the reply replaces the list.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(getActivity(),
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		pageNumber = 1;
		loadDynamics(true);
	}

	/**
	 * Requests the current pageNumber without clearing. Because the callback increments pageNumber
	 * after each non-empty page, this fetches the next one: after page 1 returns items, pageNumber
	 * is 2 and a pull-up requests page 2.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(getActivity(),
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		loadDynamics(false);
	}

	/**
	 * showError takes precedence over showLoading. When both are false, the list appears through
	 * ShowListRunnable after 300 ms rather than at once. For example, (false, true) after a failed
	 * first load hides the loading layout and the list and shows the error layout.
	 */
	void toggleLoadingState(boolean showLoading, boolean showError) {
		LogUtils.d(logTag, "showLoadingOrError showLoading=" + showLoading
				+ " showError=" + showError);
		if (showError) {
			loadingLayout.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else if (showLoading) {
			loadingLayout.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
		} else {
			new Handler().postDelayed(new ShowListRunnable(this), 300);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Builds the request from the user captured at construction and from pageNumber. It serialises
	 * the params map with Utils.toJson, posts it as the single body field json, and passes refresh
	 * on to DynamicListCallback.
	 */
	void loadDynamics(boolean refresh) {
		String url = "http://api.example/School/getTeacherDynamic.action";
		Map<String, String> params = new HashMap<String, String>();

		params.put("schoolCode", user.schoolCode);
		params.put("page", String.valueOf(pageNumber));
		// types 1 and 2 load student dynamics; type 2 only for the user's class
		if (newsType == 1) {
			// An empty classId is sent rather than leaving the key out.
			params.put("classId", "");
			url = "http://api.example/School/getStudentDynamic.action";
		} else if (newsType == 2) {
			params.put("classId", user.classId);
			url = "http://api.example/School/getStudentDynamic.action";
		}
		LogUtils.d(logTag, "mPageNumber=" + pageNumber);

		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("json", Utils.toJson(params));
		HttpUtils client = new HttpUtils();
		client.send(HttpRequest.HttpMethod.POST, url, requestParams,
				new DynamicListCallback(this, refresh));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Paired with the unregister in onDetach; while registered, EventBus delivers NewsEvent to
		// onEventMainThread.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus naming convention: a method named onEventMainThread receives posted events on the
	 * main thread.
	 */
	public void onEventMainThread(NewsEvent newsEvent) {
		if (newsEvent == NewsEvent.REFRESH) {
			pageNumber = 1;
			loadDynamics(true);
		}
	}

	/**
	 * Shows the delete confirmation in a custom layout. The parameter user carries the current
	 * user's person code, which is forwarded to deleteDynamic.
	 */
	private void showDeleteConfirm(String dynamicId, String user) {
		View dialogView = LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_fragment_alert, null, false);
		TextView contentView = (TextView) dialogView
				.findViewById(R.id.dialog_content);
		Button positiveButton = (Button) dialogView
				.findViewById(R.id.btn_positive);
		Button negativeButton = (Button) dialogView
				.findViewById(R.id.btn_negative);

		contentView.setText(R.string.sure_to_delete);
		positiveButton.setText(R.string.delete);
		negativeButton.setText(R.string.cancel);

		// The dialog is shown before setContentView so the custom layout replaces the window
		// content that AlertDialog sets up when it is first shown.
		final Dialog dialog = new AlertDialog.Builder(getActivity()).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(dialogView);

		WindowManager.LayoutParams params = window.getAttributes();
		int width = getResources().getDisplayMetrics().widthPixels;
		// Integer math: a 1080 px wide screen gives 1080 * 2 / 3 = 720 px.
		params.width = width * 2 / 3;
		window.setAttributes(params);

		positiveButton.setOnClickListener(new ConfirmDeleteClickListener(this,
				dialog, dynamicId, user));
		negativeButton.setOnClickListener(new DismissClickListener(this, dialog));
	}

	/**
	 * Sends personCode and dynamicId as a JSON string in the json parameter, the same encoding
	 * loadDynamics uses; DeleteDynamicCallback receives the reply.
	 */
	final void deleteDynamic(String dynamicId, String user) {
		Map<String, String> params = new HashMap<String, String>();

		params.put("personCode", user);
		params.put("dynamicId", dynamicId);
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("json", Utils.toJson(params));
		HttpUtils client = new HttpUtils();
		client.send(HttpRequest.HttpMethod.GET,
				"http://api.example/School/deleteDynamic.action", requestParams,
				new DeleteDynamicCallback(this));
	}

	/**
	 * Dismisses the dialog only when it exists and is showing, so repeated calls do nothing.
	 */
	final void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

}
