/*
 * Lists the user's problems in a pull-to-refresh list, loading them page by page from a remote
 * endpoint and opening ProblemDetailActivity on a tap. newInstance stores a type in the arguments,
 * and onCreate reads it and builds the ProblemAdapter over the fragment's problems list.
 * onViewCreated shows the loading view and requests the first page. Replies go to a
 * MyQuestionLoadCallback, which reaches the private methods through the static access helpers;
 * updateProblems then appends to the shared list, or clears it first when reset is set. Pull-down
 * rewinds to page 1 and reloads with reset, while pull-up reloads without it.
 */
package com.bradaza.homeworkhelper.fragment;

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

public class MyQuestionListFragment extends Fragment implements
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    static final String LOG_TAG = MyQuestionListFragment.class.getSimpleName();

    /**
     * 加载过程中的进度条
     */
    View loadingLayout;
    View errorLayout;
    PullToRefreshListView pullRefreshList;

    ProblemAdapter adapter;
    private ToastHelper helper;
    /**
     * The adapter is built over this exact instance, so updates mutate it in place and never
     * replace it.
     */
    private List<Problem> problems = new ArrayList<Problem>();
    /**
     * 当前加载的第几页
     */
    int page = 1;
    /**
     * Read from the "type" argument and 0 when absent; loadPage turns it into a filter string.
     */
    private int type = 0;

    /**
     * Keeping type in the arguments lets onCreate read it back, including when the system
     * recreates the fragment.
     */
    public static MyQuestionListFragment newInstance(int type) {
        MyQuestionListFragment fragment = new MyQuestionListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt("type");
        }
        // Created in onCreate so that it already exists when initViews attaches it in
        // onCreateView.
        adapter = new ProblemAdapter(getActivity(), problems);
        adapter.setShowRemind(true);
        helper = new ToastHelper(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_question_list, container, false);
        setupLayout(view);
        initViews(view);
        return view;
    }

    private void setupLayout(View view) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load shows the spinner with the list hidden; page is still 1, and reset is
        // false because the list starts empty.
        showLoadingOrError(true, false);
        loadPage(false);
    }

    /**
     * 初始化组件
     *
     * @param view Fragment 的根视图
     */
    private void initViews(View view) {
        //第一部分
        pullRefreshList = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        TextView emptyView = (TextView) view.findViewById(R.id.empty_view);
        // This fragment handles both pull directions through OnRefreshListener2.
        pullRefreshList.setOnRefreshListener(this);
        // BOTH 上下均可
        pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
        // The TextView takes the place of rows while the adapter has no items.
        pullRefreshList.setEmptyView(emptyView);
        ListView listView = pullRefreshList.getRefreshableView();
        // 分隔线的高度
        LogUtils.debug(LOG_TAG, "actualListView.getDividerHeight()=" + listView.getDividerHeight());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        //第二部分
        loadingLayout = view.findViewById(R.id.loading_layout);
        errorLayout = view.findViewById(R.id.error_layout);
        // Tapping the error view retries through a MyQuestionRetryListener holding this fragment.
        errorLayout.setOnClickListener(new MyQuestionRetryListener(this));
    }

    /**
     * 当下拉进行刷新时，将第一页数据请求并加载
     *
     * @param refreshView
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Rewinding to page 1 together with reset=true makes the reply replace the current rows
        // instead of adding to them.
        page = 1;
        loadPage(true);
    }

    /**
     * 上拉时，请求当前页的数据
     *
     * @param refreshView
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Requests whatever page currently holds, and because reset is false the reply is appended
        // to the existing rows.
        loadPage(false);
    }

    // Let the helper classes of this package reach the private methods
    static void accessShowLoadingOrError(MyQuestionListFragment fragment, boolean showLoading, boolean showError) {
        fragment.showLoadingOrError(showLoading, showError);
    }

    static void accessLoadPage(MyQuestionListFragment fragment, boolean reset) {
        fragment.loadPage(reset);
    }

    static void accessUpdateProblems(MyQuestionListFragment fragment, JSONArray items, boolean reset) {
        fragment.updateProblems(items, reset);
    }

    /**
     * 在三个东西之间切换显示：加载进度圈、加载错误按钮、实际加载内容
     *
     * @param showLoading 将要显示加载进度圈
     * @param showError   将要显示加载错误按钮
     */
    private void showLoadingOrError(final boolean showLoading, final boolean showError) {
        LogUtils.debug(LOG_TAG, "showLoadingOrError showLoading="+showLoading+" showError="+showError);
        // Error wins over loading, so (true, true) shows only the error view. With both flags
        // false nothing changes right away; the switch to content is posted to a
        // MyQuestionShowListRunnable 300 ms later on a Handler for the calling thread.
        if (showError) {
            loadingLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            pullRefreshList.setVisibility(View.GONE);
        } else if (showLoading) {
            loadingLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            pullRefreshList.setVisibility(View.GONE);
        } else {
            // 延时显示内容
            new Handler().postDelayed(new MyQuestionShowListRunnable(this), 300L);
        }
    }

    private void loadPage(boolean reset) {
        String what = "";
        // Type 4 sends "Y" and type 3 sends "N" as the filter; every other type, including the
        // default 0, sends an empty string.
        if (type == 4) {
            what = "Y";
        } else if (type == 3) {
            what = "N";
        }

        // The page number is built into the request body, so it must be set before this call; the
        // JSON travels as the "json" body parameter.
        String requestJson = ApiRequestBuilder.getInstance(getActivity()).listTypedItems(what, page);
        String url = "http://www.api-host.example:80/boss/apphhs/A6018";
        LogUtils.debug(LOG_TAG, "url=" + url);
        RequestParams params = new RequestParams();
        params.addBodyParameter("json", requestJson);
        HttpUtils httpUtils = new HttpUtils();
        // Each request gets a new HttpUtils, and its cache expiry is set to 3000 ms.
        httpUtils.configCurrentHttpCacheExpiry(3000L);
        // The callback carries reset through to updateProblems.
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new MyQuestionLoadCallback(this, reset));
    }

    private void updateProblems(JSONArray items, boolean reset) {
        // A null array leaves both the list and the adapter untouched.
        if (items != null) {
            // Gson builds Problem objects using the type from MyQuestionTypeToken; malformed JSON
            // throws here, before the list is changed.
            List<Problem> problems = new Gson().fromJson(items.toString(), new MyQuestionTypeToken(this).getType());
            // Example: with 10 rows shown and a reply of 10 items, reset ends with 10 rows, and no
            // reset ends with 20.
            if (reset) {
                this.problems.clear();
                adapter.notifyDataSetChanged();
            }
            this.problems.addAll(problems);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 点击列表项时，打开问题详情
     *
     * @param parent   列表
     * @param view     被点击的项
     * @param position 在列表中的位置
     * @param id       行 id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HUser currentUser = HUser.getCurrentUser(getActivity());
        // The position comes from the ListView inside the pull-to-refresh wrapper, and
        // getItemAtPosition accounts for any header rows, so position never needs manual
        // offsetting into problems.
        Problem problem = (Problem) parent.getItemAtPosition(position);
        Intent intent = new Intent(getActivity(), ProblemDetailActivity.class);
        // The detail screen learns whether the problem's userId matches the current user's.
        intent.putExtra("isMine", problem.userId.equals(currentUser.userId));
        intent.putExtra("problemId", problem.problemId);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
