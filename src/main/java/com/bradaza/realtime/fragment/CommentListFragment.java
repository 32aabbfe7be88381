/*
 * Shows a paged, pull-to-refresh list of comments for the camera named by the "camera_id"
 * argument, beneath a fixed header view. loadComments requests the current pageNumber and hands
 * the response to CommentLoadCallback with an isRefresh flag. parseComments then replaces or
 * appends rows, and showLoadingOrError switches among the loading, error and list views.
 * Pull-down, a tap on the error view and the public reload method all restart at page 1 as a
 * refresh, while pull-up and the first load append.
 */
package com.bradaza.realtime.fragment;

import android.os.Bundle;
import android.os.Handler;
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
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.bradaza.realtime.R;
import com.bradaza.realtime.adapter.CommentAdapter;
import com.bradaza.realtime.base.BaseFragment;
import com.bradaza.realtime.entity.Comment;
import com.bradaza.realtime.entity.ParamsBuilder;
import com.bradaza.realtime.entity.RUser;
import com.bradaza.realtime.utils.LogUtils;
import com.bradaza.tool.ToastHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CommentListFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	static final String TAG = CommentListFragment.class.getSimpleName();
    private ToastHelper toaster;
    private RUser currentUser;
    /**
     * Null when the fragment has no arguments; it is passed to fetchCommentList unchanged.
     */
    private String cameraId;
    private CommentAdapter adapter;
    View loadingLayout;
    View errorLayout;
    PullToRefreshListView listView;

    /**
     * Shared with CommentAdapter, which reads it directly, so each change is followed by
     * notifyDataSetChanged.
     */
    private List<Comment> comments;
    /**
     * 1-based page for the next request. Pull-down, the error-view tap and reload reset it to 1.
     */
    int pageNumber = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            cameraId = args.getString("camera_id");
        }

        currentUser = RUser.getCurrentUser(getActivity());
        toaster = new ToastHelper(getActivity());
        comments = new ArrayList<Comment>();
        adapter = new CommentAdapter(getActivity(), comments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_comment_list,
                container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load passes false, which appends page 1 to the empty list.
        loadComments(false);
    }

    private void initViews(View rootView) {
        listView = (PullToRefreshListView) rootView
                .findViewById(R.id.pull_refresh_list);
        View emptyView = (TextView) rootView.findViewById(R.id.empty_view);

        View lovelyHeaderView = View.inflate(getActivity(),
                R.layout.comment_list_header, null);

        listView.setOnRefreshListener(this);

        listView.setMode(PullToRefreshBase.Mode.BOTH);

        listView.setEmptyView(emptyView);
        ListView actualListView = listView.getRefreshableView();
        // The header is added before setAdapter, the order older ListView versions require. It
        // takes row position 0 in the list, so the first comment sits at position 1.
        actualListView.addHeaderView(lovelyHeaderView);

        LogUtils.debug(TAG, "actualListView.getDividerHeight()="
                + actualListView.getDividerHeight());
        actualListView.setAdapter(adapter);
        actualListView.setOnItemClickListener(this);

        loadingLayout = rootView.findViewById(R.id.loading_layout);
        errorLayout = rootView.findViewById(R.id.error_layout);
        // A tap on the error view retries from page 1 as a refresh, so rows already loaded are
        // cleared when the response is parsed.
        errorLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pageNumber = 1;
                loadComments(true);

            }
        });

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(getActivity(),
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        // 最后刷新时间
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Pull-down restarts paging at 1 and replaces the rows with the result.
        pageNumber = 1;
        loadComments(true);

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(getActivity(),
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);

        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Pull-up keeps pageNumber as it is and appends the result; nothing here advances the
        // page.
        loadComments(false);
    }

    /**
     * 显示加载中或出错的页面
     *
     * @param showLoading 是否显示加载中
     * @param showError   是否显示出错
     */
    void showLoadingOrError(boolean showLoading, boolean showError) {
        LogUtils.debug(TAG, "showLoadingOrError showLoading=" + showLoading
                + " showError=" + showError);
        // showError wins over showLoading. When both are false, the list appears only after a 300
        // ms delay on a Handler bound to the calling thread's looper.
        if (showError) {
            loadingLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);

        } else {
            if (showLoading) {
                loadingLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
            } else {
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        loadingLayout.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                }, 300L);
            }
        }
    }

    /**
     * Clicks are only logged. With the header present, position 0 is the header row rather than a
     * comment.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        LogUtils.debug(TAG, "onItemClick");
    }

    /**
     * Lets code outside the fragment restart the list from page 1. The loaded rows are replaced
     * once the response is parsed.
     */
    public void reload() {
        pageNumber = 1;
        loadComments(true);
    }

    /**
     * Requests the page in pageNumber for cameraId. isRefresh is forwarded to the callback so
     * parseComments knows whether to replace or append. Caching is disabled with a zero expiry.
     */
    void loadComments(final boolean isRefresh) {
        String json = ParamsBuilder.getInstance(getActivity()).fetchCommentList(cameraId, pageNumber);
        RequestParams params = new RequestParams();
        params.addBodyParameter("json", json);

        HttpUtils httpUtils = new HttpUtils();

        httpUtils.configCurrentHttpCacheExpiry(0L);

        httpUtils.send(HttpMethod.GET, "http://www.service.example:80/boss/appdis/A7006", params, new CommentLoadCallback(CommentListFragment.this, isRefresh));
    }

    /**
     * 解析评论列表
     *
     * @param data 数据
     */
    void parseComments(JSONArray data, final boolean isRefresh) {
        // Null data leaves the list as it was. CommentListTypeToken supplies the full
        // List<Comment> type that erasure hides from Gson. For example, a refresh returning 5
        // comments after 20 were shown leaves 5, while a pull-up returning 5 leaves 25.
        if (data != null) {
            // 拿到解析数据
            Gson gson = new Gson();
            Type type = new CommentListTypeToken(this).getType();
            List<Comment> moreComments = gson
                    .fromJson(data.toString(), type);
            if (isRefresh) {
                comments.clear();
                adapter.notifyDataSetChanged();
            }
            comments.addAll(moreComments);
            adapter.notifyDataSetChanged();
        }
    }
}
