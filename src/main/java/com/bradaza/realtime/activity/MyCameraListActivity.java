/*
 * Shows the cameras of one device, whose serial arrives in the device_serial extra, as a paged
 * list with pull-down reload and pull-up paging. loadCameras sends the serial and the shared
 * pageIndex as JSON to the backend and hands the reply to CameraListCallback along with a
 * first-page flag. populateCameras then turns the JSON array into MyCameraInfo objects with Gson
 * and either replaces or extends the cameras list that the adapter shows. showLoadingOrError
 * switches between the loading view, the error view and the list, and both reload paths reset
 * pageIndex to 1 before calling loadCameras(true).
 */
package com.bradaza.realtime.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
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
import com.bradaza.realtime.adapter.CameraAdapter;
import com.bradaza.realtime.base.BaseActivity;
import com.bradaza.realtime.entity.MyCameraInfo;
import com.bradaza.realtime.entity.ParamsBuilder;
import com.bradaza.realtime.utils.LogUtils;
import com.bradaza.tool.ToastHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 摄像头列表
 * 
 */
// 有上拉，下拉，进度条，空布局
public class MyCameraListActivity extends BaseActivity implements AdapterView.OnItemClickListener
		, PullToRefreshBase.OnRefreshListener2<ListView> {
	static final String TAG = MyCameraListActivity.class.getSimpleName();

	private ToastHelper toastHelper;
	// 用于显示加载和错误界面
	View loadingView, errorView;
	// 支持上拉下拉刷新，点击的ListView，处理一些定制功能
	PullToRefreshListView listView;
	// 获取List对象
	private ListView actualListView;
	// 保存摄像头列表信息
	private List<MyCameraInfo> cameras;
	// 摄像头适配器
	CameraAdapter adapter;

	/**
	 * Read once in onCreate and sent with every page request; it stays null if the starting Intent
	 * had no device_serial extra.
	 */
	private String deviceSerial;

	// 分页索引
	int pageIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_camera_list);

		deviceSerial = getIntent().getStringExtra("device_serial");

		toastHelper = new ToastHelper(this);
		// 初始化
		cameras = new ArrayList<MyCameraInfo>();
		// populateCameras changes this list in place and then calls notifyDataSetChanged on this
		// adapter.
		adapter = new CameraAdapter(this, cameras);

		initTitle();
		initPlaceholder();
		initViews();

		showLoadingOrError(true, false);// 显示正在加载
		// The first load passes false, so nothing is cleared, which has no effect here because the
		// list starts empty.
		loadCameras(false);
	}

	private void initTitle() {
		// 初始化标题
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText(R.string.camera_list);
	}

	private void initPlaceholder() {
	}

	public void onBackClick(View v) {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reads the row through the parent adapter rather than indexing cameras, so any header
		// rows the pull-to-refresh list adds do not shift the position.
		MyCameraInfo info = (MyCameraInfo) parent.getItemAtPosition(position);
		Intent intent = new Intent(this, DeviceDetailActivity.class);
		intent.putExtra("operation_type", 10);
		intent.putExtra("camera_info", info);
		startActivityForResult(intent, 100);// 待返回信息的启动Intent
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 回到界面后重新加载摄像头列表
		if (resultCode == RESULT_OK) {
			pageIndex = 1;
			loadCameras(true);
		}
	}

	private void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		TextView emptyView = (TextView) findViewById(R.id.empty_view);
		listView.setOnRefreshListener(this);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setEmptyView(emptyView);// 空布局

		// 实际的ListView
		actualListView = listView.getRefreshableView();
		LogUtils.debug(TAG, "actualListView.getDividerHeight()=" + actualListView.getDividerHeight());
		actualListView.setAdapter(adapter);
		actualListView.setOnItemClickListener(this);

		loadingView = findViewById(R.id.loading_layout);
		errorView = findViewById(R.id.error_layout);
		errorView.setOnClickListener(new CameraRefreshClickListener(this));
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(this, System.currentTimeMillis()
				, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// pageIndex must be reset before loadCameras runs, because the request reads it when the
		// JSON is built.
		pageIndex = 1;
		loadCameras(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(this, System.currentTimeMillis()
				, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// pageIndex is left as it is and false is passed, so the returned page is appended to the
		// cameras already shown.
		loadCameras(false);
	}

	/**
	 * isError takes priority over isLoading, so (true, true) shows the error view; with both
	 * false, the change is left to CameraEmptyRunnable, posted to run after 300 ms.
	 */
	void showLoadingOrError(boolean isLoading, boolean isError) {
		LogUtils.debug(TAG, "showLoadingOrError showLoading=" + isLoading + " showError=" + isError);
		if (isError) {
			loadingView.setVisibility(View.GONE);
			errorView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else if (isLoading) {
			loadingView.setVisibility(View.VISIBLE);
			errorView.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
		} else {
			new Handler().postDelayed(new CameraEmptyRunnable(this), 300L);
		}
	}

	/**
	 * 加载摄像头信息
	 * 
	 * @param isfirstPage
	 */
	void loadCameras(boolean isfirstPage) {
		String httpUrl = "http://www.service.example:80/boss/appdis/A7016";
		String jsonStr = ParamsBuilder.getInstance(this).fetchCameraListByDevice(deviceSerial, pageIndex);
		RequestParams params = new RequestParams();
		params.addBodyParameter("json", jsonStr);
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(0L);
		http.send(HttpMethod.GET, httpUrl
				, params, new CameraListCallback(this, isfirstPage));
	}

	void populateCameras(JSONArray data, boolean isFirstPage) {
		// A null array returns early and leaves both the list and the adapter unchanged.
		if (data == null) {
			return;
		}
		Gson gson = new Gson();
		// The type token supplies the full generic List<MyCameraInfo> type, which Gson needs
		// because a plain List.class loses the element type.
		Type type = new CameraListTypeToken(this).getType();

		List<MyCameraInfo> newCameras = gson.fromJson(data.toString(), type);
		// A first page drops the old rows before adding the new ones, so 20 shown cameras and a
		// reload returning 10 leave 10, while a later page of 10 appends to give 20; an empty
		// first page leaves the list empty.
		if (isFirstPage) {
			cameras.clear();
			adapter.notifyDataSetChanged();
		}
		cameras.addAll(newCameras);
		adapter.notifyDataSetChanged();
	}
}
