/*
 * Shows the user's followed cameras in a pull-to-refresh list, loading pages from a server
 * endpoint and allowing cameras to be opened or removed in bulk. A request sends the current page
 * with a refresh flag to a callback object that receives this activity. Parsed rows reach
 * applyFavoriteList, which either replaces or appends to cameraList. An edit mode switches the
 * title bars, shows the delete area, and makes row taps toggle selection instead of opening
 * PlayActivity. Deleting joins the selected ids and posts them to a second endpoint.
 */
package com.bradaza.realtime.activity;

import android.app.Dialog;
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
import com.lidroid.xutils.http.client.HttpRequest;
import com.bradaza.realtime.R;
import com.bradaza.realtime.adapter.FavoriteAdapter;
import com.bradaza.realtime.base.BaseActivity;
import com.bradaza.realtime.entity.MyCameraInfo;
import com.bradaza.realtime.entity.ParamsBuilder;
import com.bradaza.realtime.utils.LogUtils;
import com.bradaza.tool.ToastHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/*
 * 我关注的摄像头列表页面
 */
public class MyFavoriteListActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	static final String TAG = MyFavoriteListActivity.class.getSimpleName();

	Dialog dialog;
	ToastHelper toast;
	FavoriteAdapter adapter;
	private ListView actualListView;
	PullToRefreshListView pullRefreshList;
	
	View loadingLayout, errorLayout;
	//底部删除设备的区域
	private View deleteLayout;
	private View normalTitleLayout,editTitleLayout;
	//编辑模式,开启时点击条目切换选中状态
	private boolean editMode = false;
	/**
	 * Page number sent with each list request. This class only ever resets it to 1, on resume and
	 * on pull-down; pull-up sends whatever value it currently holds.
	 */
	int page = 1;
	/**
	 * The same list instance is handed to the adapter, so it must be changed in place and then
	 * notified; assigning a new list would leave the adapter showing the old one.
	 */
	private List<MyCameraInfo> cameraList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_favorite_list);
		
		toast = new ToastHelper(this);
		cameraList = new ArrayList<MyCameraInfo>();
		adapter = new FavoriteAdapter(this, cameraList);
		
		initViews();
		initListView();
		// The loading state is shown first because the request itself is only sent from onResume,
		// which runs after onCreate.
		showLoadingOrError(true, false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		page = 1;
		// The list is reloaded from page 1 every time the activity returns to the foreground, so
		// the returned rows replace any earlier ones.
		requestFavoriteList(true);
	}

	private void initViews() {
		deleteLayout = findViewById(R.id.layout_delete_device);
		normalTitleLayout = findViewById(R.id.layout_normal_title);
		editTitleLayout = findViewById(R.id.layout_edit_title);
	}
	
	public void onBackClick(View v) {
		finish();
	}

   /**
    * 全选或取消全选
    */
    public void selectAll(View v){
    	// Acts as a toggle: if every row is already selected it clears the selection, otherwise it
    	// selects all rows.
    	if (adapter.isAllSelected()) {
			adapter.clearSelection();
		}else{
			adapter.selectAll();
		}
    }
    
    public void edit(View v){
    	editMode=true;
    	deleteLayout.setVisibility(View.VISIBLE);
    	normalTitleLayout.setVisibility(View.GONE);
    	editTitleLayout.setVisibility(View.VISIBLE);
    	adapter.setSelectMode(editMode);
    	// Rows must be redrawn so that they show or hide their selection state for the new mode.
    	adapter.notifyDataSetChanged();
    }
    public void cancelEdit(View v){
    	editMode=false;
    	deleteLayout.setVisibility(View.GONE);
    	normalTitleLayout.setVisibility(View.VISIBLE);
    	editTitleLayout.setVisibility(View.GONE);
    	adapter.setSelectMode(editMode);
    	adapter.notifyDataSetChanged();
    }
    //删除选中的设备
    public void deleteDevice(View v){
    	// Does nothing outside edit mode; with an empty selection it only shows a toast.
    	if (editMode) {
			List<MyCameraInfo> selectedCameras = adapter.getSelectedCameras();
			if (selectedCameras.size()>0) {
				String sDeviceiId="";
				for (int i = 0; i < selectedCameras.size(); i++) {
					MyCameraInfo info=selectedCameras.get(i);
					// Only the last id skips the comma, so the ids 3, 7 and 9 become "3,7,9" with
					// no trailing separator.
					if (i==selectedCameras.size()-1) {
						 sDeviceiId+=info.deviceinfoId;
					}else{
						 sDeviceiId+=info.deviceinfoId+",";
					}
				}
				LogUtils.debug(TAG, sDeviceiId);
				requestDeleteDevices(sDeviceiId);
			}else{
				toast.showToast(R.string.select_device_first);
			}
			
		}
    }
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is read through the parent, so the position is resolved by the list's own
		// adapter rather than by indexing cameraList directly.
		MyCameraInfo device = (MyCameraInfo) parent.getItemAtPosition(position);
        if (editMode) {
        	adapter.toggleSelection(device);
		}else{
			Intent intent = new Intent(this, PlayActivity.class);
			intent.putExtra("device_info_id", device.deviceinfoId);
			startActivity(intent);
		}

	}

	private void initListView() {
		pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		TextView empty = (TextView) findViewById(R.id.empty_view);
		pullRefreshList.setOnRefreshListener(this);
		// BOTH turns on the two gestures: pull-down reloads from the first page and pull-up loads
		// more rows.
		pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
		pullRefreshList.setEmptyView(empty);
		actualListView = pullRefreshList.getRefreshableView();
		LogUtils.debug(TAG, "actualListView.getDividerHeight()="+actualListView.getDividerHeight());
		actualListView.setAdapter(adapter);
		actualListView.setOnItemClickListener(this);

		loadingLayout = this.findViewById(R.id.loading_layout);
		errorLayout = this.findViewById(R.id.error_layout);
		errorLayout.setOnClickListener(new FavoriteRefreshClickListener(this));
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(this, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		page = 1;
		requestFavoriteList(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(this, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		requestFavoriteList(false);
	}

	void showLoadingOrError(boolean showLoading, boolean showError) {
		LogUtils.debug(TAG, "showLoadingOrError showLoading=" + showLoading + " showError=" + showError);
		// The error flag takes priority, so showLoading is ignored whenever showError is true.
		if (showError) {
			loadingLayout.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
			pullRefreshList.setVisibility(View.GONE);
		} else {
			if (showLoading) {
				loadingLayout.setVisibility(View.VISIBLE);
				errorLayout.setVisibility(View.GONE);
				pullRefreshList.setVisibility(View.GONE);
			} else {
				// When neither flag is set, the empty-view runnable is posted 300 ms later on the
				// looper of the calling thread, which must have one.
				Handler handler = new Handler();
				handler.postDelayed(new ShowEmptyViewRunnable(this), 300);
			}
		}
	}
	
	//请求我关注的摄像头列表
	void requestFavoriteList(final boolean refresh) {
		String json = ParamsBuilder.getInstance(this).fetchMyFavoriteList(page);
		RequestParams params = new RequestParams();
		params.addBodyParameter("json", json);
		HttpUtils loader = new HttpUtils();
		// A cache expiry of zero keeps responses from being served from the HTTP utility's cache,
		// so each request reaches the server.
		loader.configCurrentHttpCacheExpiry(0L);
		loader.send(HttpRequest.HttpMethod.GET, "http://www.server.example:80/boss/appdis/A7002", 
				params, new FavoriteListRequestCallback(this,refresh));
	}

	void applyFavoriteList(JSONArray cameraListJSONArray, boolean refreshMode) {
		// A null array leaves the current rows untouched, even in refresh mode.
		if (cameraListJSONArray != null) {
			Gson gson = new Gson();  
            Type type = new CameraListTypeToken2(this).getType();  
            List<MyCameraInfo> devices = gson.fromJson(cameraListJSONArray.toString(), type);
			// In refresh mode the old rows are cleared before the new ones are added; otherwise
			// the page is appended after the existing rows.
			if (refreshMode) {
				cameraList.clear();
				adapter.notifyDataSetChanged();
			}
			cameraList.addAll(devices);
			adapter.notifyDataSetChanged();
		}
	}
	
	private void requestDeleteDevices(String deviceinfoIds){
		String json = ParamsBuilder.getInstance(this).deleteDevice(deviceinfoIds);
		RequestParams params = new RequestParams();
		params.addBodyParameter("json", json);
		HttpUtils loader = new HttpUtils();
		loader.configCurrentHttpCacheExpiry(0L);
		loader.send(HttpRequest.HttpMethod.POST, "http://www.server.example:80/boss/appdis/A7014",
				params, new FavoriteDeleteCallback(this));
	}
	final void dismissDialog() {
		// The dialog is dismissed only when it exists and is currently showing, so the method can
		// be called at any time.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

}
