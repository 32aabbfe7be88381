/*
 * Shows a pageable, pull-to-refresh list of problems fetched over HTTP and opens a detail screen
 * when a row is tapped. The arguments choose the problem type and the grade and subject filters.
 * loadProblems sends the request for the current page, and ProblemLoadCallback finishes it by
 * advancing page and calling back into updateProblems and updateLoadingState. The problems list is
 * shared with the adapter and changed in place.
 */
package com.bradaza.homeworkhelper.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.bradaza.homeworkhelper.ProblemDetailActivity;
import com.bradaza.homeworkhelper.R;
import com.bradaza.homeworkhelper.entity.HUser;
import com.bradaza.homeworkhelper.entity.Problem;
import com.bradaza.homeworkhelper.utils.ApiRequestBuilder;
import com.bradaza.homeworkhelper.utils.LogUtils;
import com.bradaza.homeworkhelper.utils.ToastHelper;
import com.bradaza.homeworkhelper.view.ProblemAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ProblemListFragment extends Fragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>{
	static final String TAG = ProblemListFragment.class.getSimpleName();
	ProblemAdapter adapter;
	PullToRefreshListView pullRefreshList;
	View loadingLayout;
	View errorLayout;
	private List<Problem> problems = new ArrayList<>();
	/**
	 * Next page to request, counted from 1. It is reset to 1 before a replacing load and raised by
	 * one in ProblemLoadCallback after each reply with code 200.
	 */
	int page = 1;
	/**
	 * Chooses the request in loadProblems: 0 and 1 list by grade and subject, while 5 and 6 list
	 * by type only.
	 */
	private int problemType = 0;
	private String grade = "0";
	private String subject = "ALL";
	private ToastHelper progressHelper;

	public static ProblemListFragment newInstance(Bundle args) {
		ProblemListFragment fragment = new ProblemListFragment();
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// When a bundle is present, missing keys give 0 for the type and null for grade and
		// subject, replacing the defaults above.
		if(args != null){
			problemType = args.getInt("problem_type");
			grade = args.getString("grade");
			subject = args.getString("subject");
		}
		// The adapter holds the same list object that updateProblems edits, so
		// notifyDataSetChanged is enough to redraw.
		adapter = new ProblemAdapter(getActivity(), problems);
		adapter.setShowRemind(true);
		progressHelper = new ToastHelper(getActivity());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_problem_list, container, false);
		setupViews(root);
		initViews(root);
		return root;
	}

	private void setupViews(View root) {
	}

	@Override
	public void onResume(){
		super.onResume();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The first load shows the spinner and asks for page 1 without clearing, since the list is
		// still empty.
		updateLoadingState(true, false);
		loadProblems(false);
	}

	private void initViews(View root) {
		pullRefreshList = (PullToRefreshListView) root.findViewById(R.id.pull_refresh_list);
		TextView emptyView = (TextView) root.findViewById(R.id.empty_view);
		pullRefreshList.setOnRefreshListener(this);
		// BOTH enables the two gestures handled below: pull-down reloads from page 1, and pull-up
		// fetches the next page.
		pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
		pullRefreshList.setEmptyView(emptyView);
		ListView actualListView = pullRefreshList.getRefreshableView();
		LogUtils.debug(TAG, "actualListView.getDividerHeight()=" + actualListView.getDividerHeight());
		actualListView.setAdapter(adapter);
		actualListView.setOnItemClickListener(this);
		loadingLayout = root.findViewById(R.id.loading_layout);
		errorLayout = root.findViewById(R.id.error_layout);
		errorLayout.setOnClickListener(new ProblemRetryListener(this));
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Resetting page before the call makes the request ask for page 1. The old rows stay until
		// the reply clears them.
		page = 1;
		loadProblems(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// No reset here: page already points past the last page received, so the reply is
		// appended.
		loadProblems(false);
	}

	// Lets the helper classes of this package reach the private state switch
	static void accessUpdateLoadingState(ProblemListFragment fragment, boolean showLoading, boolean showError) {
		fragment.updateLoadingState(showLoading, showError);
	}

	/**
	 * Error wins over loading, so (true, true) shows the error view. With both false, the list
	 * appears after a 300 ms delay rather than at once.
	 */
	private void updateLoadingState(boolean showLoading, boolean showError) {
		LogUtils.debug(TAG, "showLoadingOrError showLoading=" + showLoading + " showError=" + showError);
		if(showError){
			loadingLayout.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
			pullRefreshList.setVisibility(View.GONE);
		}else if(showLoading){
			loadingLayout.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
			pullRefreshList.setVisibility(View.GONE);
		}else{
			new Handler().postDelayed(new ProblemShowListRunnable(this), 300);
		}
	}

	static void accessLoadProblems(ProblemListFragment fragment, boolean clear) {
		fragment.loadProblems(clear);
	}

	private void loadProblems(final boolean clear) {
		ApiRequestBuilder apiRequestBuilder = ApiRequestBuilder.getInstance(getActivity());
		String url = "http://www.api-host.example:80/boss/apphhs/A6009";
		String json = null;
		// Type 0 sends D and type 1 sends H, with grade and subject, to A6009. Types 5 and 6 send
		// N or Y with the page to A6017. Any other type leaves json null and keeps the A6009 URL.
		if(problemType == 0){
			json = apiRequestBuilder.listProblems("D", grade, subject, page);
		}else if(problemType == 1){
			json = apiRequestBuilder.listProblems("H", grade, subject, page);
		}else if(problemType == 5){
			json = apiRequestBuilder.listByType("N", page);
			url = "http://www.api-host.example:80/boss/apphhs/A6017";
		}else if(problemType == 6){
			json = apiRequestBuilder.listByType("Y", page);
			url = "http://www.api-host.example:80/boss/apphhs/A6017";
		}
		LogUtils.debug(TAG, "url=" + url);
		RequestParams params = new RequestParams();
		params.addBodyParameter("json", json);
		HttpUtils request = new HttpUtils();
		// An expiry of 0 keeps this HttpUtils from answering a repeated GET from its cache, so
		// each pull fetches fresh data.
		request.configCurrentHttpCacheExpiry(0L);
		request.send(HttpRequest.HttpMethod.GET, url, params, new ProblemLoadCallback(this, clear));
	}

	static void accessUpdateProblems(ProblemListFragment fragment, JSONArray jsonArray, boolean clear) {
		fragment.updateProblems(jsonArray, clear);
	}

	/**
	 * A null array leaves the list untouched even when clear was asked for. Clearing happens here
	 * rather than when the load starts, so a reload swaps the rows in one step.
	 */
	private void updateProblems(JSONArray jsonArray, boolean clear){
		if(jsonArray != null){
			Gson gson = new Gson();
			List<Problem> newProblems = gson.fromJson(jsonArray.toString(), new ProblemTypeToken(this).getType());
			if(clear){
				problems.clear();
				adapter.notifyDataSetChanged();
			}
			problems.addAll(newProblems);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	public void refresh() {
		page = 1;
		loadProblems(true);
	}
	
	/**
	 * The new filters apply from page 1 and replace the list. problemType is kept, and types 5 and
	 * 6 do not send grade or subject.
	 */
	public void setFilter(String grade, String subject) {
		page = 1;
		this.grade = grade;
		this.subject = subject;
		loadProblems(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HUser user = HUser.getCurrentUser(getActivity());
		// The parent maps the tapped position to its item. isMine is true when the problem's owner
		// id equals the signed-in user's id.
		Problem problem = (Problem) parent.getItemAtPosition(position);
		Intent intent = new Intent(getActivity(), ProblemDetailActivity.class);
		intent.putExtra("isMine", problem.userId.equals(user.userId));
		intent.putExtra("problemId", problem.problemId);
		startActivity(intent);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
