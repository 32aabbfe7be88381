/*
 * Lists the user's devices in a paged pull-to-refresh list, built the same way as the camera list:
 * loadDevices requests a page, DeviceListCallback receives it, and populateDevices replaces or
 * extends the devices list that the adapter shows. A tap opens MyCameraListActivity for that
 * device's serial, and a long press stores the row in selectedDevice and opens a menu whose
 * choices run through handleEditOption. Deleting removes the device through EzvizAPI in
 * DeleteDeviceTask and asks the backend to delete it only when that succeeds. Renaming collects a
 * name in DialogInputFragment and posts it from onInputConfirmed; the delete task and the rename
 * both read selectedDevice.
 */
package com.bradaza.realtime.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.bradaza.realtime.R;
import com.bradaza.realtime.adapter.MyDeviceAdapter;
import com.bradaza.realtime.base.BaseFragmentActivity;
import com.bradaza.realtime.entity.MyDeviceInfo;
import com.bradaza.realtime.entity.ParamsBuilder;
import com.bradaza.realtime.fragment.DialogInputFragment;
import com.bradaza.realtime.utils.LogUtils;
import com.bradaza.tool.ToastHelper;
import com.bradaza.realtime.utils.Util;
import com.videogo.openapi.EzvizAPI;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MyDeviceListActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener
		, AdapterView.OnItemLongClickListener
		, PullToRefreshBase.OnRefreshListener2<ListView>, DialogInputFragment.InputCallback {
	static final String TAG = MyDeviceListActivity.class.getSimpleName();

	ToastHelper toastHelper;
	// 用于显示加载和错误界面
	View loadingView, errorView;
	// 支持上拉下拉刷新，点击的ListView，处理一些定制功能
	PullToRefreshListView listView;
	// 获取List对象
	private ListView actualListView;
	// 保存设备列表信息
	private List<MyDeviceInfo> devices;
	// 设备适配器
	MyDeviceAdapter adapter;
	private Button backButton;
	private Button addButton;// 添加设备的入口
	private Button deleteButton;
	// 编辑菜单
	private CharSequence[] editItems;
	// 被操作的设备
	private MyDeviceInfo selectedDevice;
	// 进度对话框
	Dialog progressDialog;

	private EzvizAPI ezvizApi = null;

	// 分页索引
	int pageIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_device_list);

		toastHelper = new ToastHelper(this);
		// 初始化
		devices = new ArrayList<MyDeviceInfo>();
		adapter = new MyDeviceAdapter(this, devices);

		ezvizApi = EzvizAPI.getInstance();
		// The order of this array sets the menu positions, which handleEditOption maps as 0 to
		// delete and 1 to rename.
		editItems = getResources().getStringArray(R.array.item_edit_device);

		initTitleAndBack();
		initEditButtons();
		initListView();

		showLoadingOrError(true, false);// 显示正在加载
		loadDevices(false);
	}

	public void onBackClick(View v) {
		finish();
	}

	public void addDevice(View v) {
		Intent intent = new Intent(this, DeviceDetailActivity.class);
		// Starting for a result means a RESULT_OK return reloads the list from page 1 in
		// onActivityResult.
		intent.putExtra("operation_type", 11);
		startActivityForResult(intent, 100);
	}

	public void deleteDevice(View v) {
		new DeleteDevicesTask(this).execute(new String[0]);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MyDeviceInfo info = (MyDeviceInfo) parent.getItemAtPosition(position);
		Intent intent = new Intent(this, MyCameraListActivity.class);
		// The serial is passed under device_serial, the key MyCameraListActivity reads in its
		// onCreate.
		intent.putExtra("device_serial", info.deviceSerial);
		startActivity(intent);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The row is kept in selectedDevice before the menu opens, because the delete task and the
		// rename read it later.
		selectedDevice = (MyDeviceInfo) parent.getItemAtPosition(position);
		showEditDialog();
		// Returning true consumes the long press, so onItemClick does not also fire for the same
		// touch.
		return true;// 消费掉事件
	}

	private void showEditDialog() {
		View container = LayoutInflater.from(this).inflate(R.layout.dialog_list, null, false);
		ListView listView = (ListView) container.findViewById(R.id.list_view);
		Dialog dialog = new AlertDialog.Builder(this).create();
		// The dialog is shown before its content is replaced, since AlertDialog installs its own
		// layout when first shown and would overwrite an earlier setContentView.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(container);
		WindowManager.LayoutParams params = window.getAttributes();
		DisplayMetrics disp = getResources().getDisplayMetrics();
		// The dialog takes two thirds of the screen width, e.g. 720 pixels on a 1080-pixel screen.
		params.width = disp.widthPixels * 2 / 3;
		window.setAttributes(params);
		listView.setAdapter(new ArrayAdapter<CharSequence>(this, R.layout.dialog_list_item, R.id.text_view, editItems));
		listView.setOnItemClickListener(new DeviceItemClickListener(this, dialog));
	}

	// 处理编辑菜单的选项
	void handleEditOption(int option) {
		switch (option) {
			case 0:// 删除设备
				// A fresh task is created for each choice because an AsyncTask instance can be
				// executed only once.
				DeleteDeviceTask deleteDeviceTask = new DeleteDeviceTask();
				deleteDeviceTask.execute();
				break;
			case 1:
				// 修改名称
				DialogInputFragment dialogFragment = new DialogInputFragment();
				Bundle args = new Bundle();
				args.putInt("input_type", 1);
				args.putString("title", getString(R.string.device_title));
				args.putString("text_hint", getString(R.string.input_device_title));
				// The input is prefilled with the current name of the device chosen by the long
				// press.
				args.putString("text_text", selectedDevice.deviceName);
				dialogFragment.setArguments(args);
				dialogFragment.show(getSupportFragmentManager(), "input title dialog");
				break;
			default:
				break;
		}
	}

	@Override
	public void onInputConfirmed(String inputStr, int inputType) {
		// inputType is not consulted, so any confirmed input renames selectedDevice, which is
		// identified by its serial.
		updateDeviceName(selectedDevice.deviceSerial, inputStr);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 回到界面后重新加载设备列表
		if (resultCode == RESULT_OK) {
			pageIndex = 1;
			loadDevices(true);
		}
	}

	private void initTitleAndBack() {
		// 初始化标题
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText(R.string.my_device);
		// 注册返回按钮
		backButton = (Button) findViewById(R.id.btn_back);
	}

	private void initEditButtons() {
		addButton = (Button) findViewById(R.id.btn_add_device);
		deleteButton = (Button) findViewById(R.id.btn_delete_device);
	}

	private void initListView() {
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
		actualListView.setOnItemLongClickListener(this);

		loadingView = findViewById(R.id.loading_layout);
		errorView = findViewById(R.id.error_layout);
		errorView.setOnClickListener(new DeviceRefreshClickListener(this));
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(this, System.currentTimeMillis()
				, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// pageIndex is reset first because loadDevices reads it when building the request JSON.
		pageIndex = 1;
		loadDevices(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(this, System.currentTimeMillis()
				, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// pageIndex is kept and false is passed, so the returned page is appended.
		loadDevices(false);
	}

	void showLoadingOrError(boolean isLoading, boolean isError) {
		LogUtils.debug(TAG, "showLoadingOrError showLoading=" + isLoading + " showError=" + isError);
		// isError wins over isLoading; with both false the final state is left to
		// DeviceEmptyRunnable, which runs after 300 ms.
		if (isError) {
			loadingView.setVisibility(View.GONE);
			errorView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else if (isLoading) {
			loadingView.setVisibility(View.VISIBLE);
			errorView.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
		} else {
			new Handler().postDelayed(new DeviceEmptyRunnable(this), 300L);
		}
	}

	/**
	 * 加载设备信息
	 * 
	 * @param isfirstPage
	 */
	void loadDevices(boolean isfirstPage) {
		String httpUrl = "http://www.service.example:80/boss/appdis/A7003";
		String jsonStr = ParamsBuilder.getInstance(this).fetchMyDeviceList(pageIndex);
		RequestParams params = new RequestParams();
		params.addBodyParameter("json", jsonStr);
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(0L);
		http.send(HttpMethod.GET, httpUrl
				, params, new DeviceListCallback(this, isfirstPage));
	}

	void populateDevices(JSONArray data, boolean isFirstPage) {
		if (data == null) {
			return;
		}
		Gson gson = new Gson();

		Type type = new DeviceListTypeToken(this).getType();

		List<MyDeviceInfo> newDevices = gson.fromJson(data.toString(), type);
		// A first page replaces the current devices and any later page appends, e.g. 15 shown plus
		// a page of 10 gives 25.
		if (isFirstPage) {
			devices.clear();
			adapter.notifyDataSetChanged();
		}
		devices.addAll(newDevices);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Called only after EzvizAPI has deleted the device; the argument passed in is the device's
	 * serial, and the reply goes to DeleteDeviceCallback.
	 */
	private void deleteDeviceRequest(String deviceId) {
		String httpUrl = "http://www.service.example:80/boss/appdis/A7014";
		String jsonStr = ParamsBuilder.getInstance(this).deleteDevice(deviceId);
		RequestParams params = new RequestParams();
		params.addBodyParameter("json", jsonStr);
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(0L);
		http.send(HttpMethod.POST, httpUrl, params, new DeleteDeviceCallback(this));
	}

	private void updateDeviceName(String deviceId, String newName) {
		String httpUrl = "http://www.service.example:80/boss/appdis/A7017";
		String jsonStr = ParamsBuilder.getInstance(this).updateDeviceInfo(deviceId, newName);
		RequestParams params = new RequestParams();
		// Unlike the other requests here, the JSON is sent as a query-string parameter, with an
		// explicit form content type and UTF-8 charset header.
		params.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
		params.addQueryStringParameter("json", jsonStr);
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(0L);
		http.send(HttpMethod.POST, httpUrl, params, new DeviceListRequestCallback(this));
	}

	/**
	 * 关闭进度对话框
	 */
	final void dismissProgressDialog() {
		// Does nothing when no dialog exists or it is already closed, so both onCancelled and
		// onDeleteFinished can call it without checking first.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 删除设备异步任务
	 */
	class DeleteDeviceTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			// Runs on the main thread, and the loading dialog is stored in progressDialog so
			// dismissProgressDialog can close it later.
			progressDialog = Util.showLoadingDialog(MyDeviceListActivity.this, true);
		}

		@Override
		protected void onCancelled() {
			// A cancelled task never reaches onPostExecute, so the dialog is closed here instead.
			dismissProgressDialog();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			// Runs off the main thread, so the EzvizAPI call does not block the UI.
			return deleteSelectedDevice(params);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			onDeleteFinished(result);
		}

		protected Boolean deleteSelectedDevice(String... params) {
			EzvizAPI ezvizAPI = EzvizAPI.getInstance();
			boolean success = false;
			try {
				// Without a selected device the result is false, which leads to the failure toast.
				if (selectedDevice == null) {
					success = false;
				} else {
					// EzvizAPI is given deviceId, while the backend request that follows uses
					// deviceSerial.
					success = ezvizAPI.deleteDevice(selectedDevice.deviceId);
					LogUtils.debug(TAG, "delete success " + success);
				}
			} catch (com.videogo.exception.a e) {
				e.printStackTrace();
				success = false;
			}
			return success;
		}

		protected void onDeleteFinished(Boolean result) {
			dismissProgressDialog();
			// result is never null here because deleteSelectedDevice always returns a boolean
			// value, and only true goes on to remove the device from the backend.
			if (result) {
				deleteDeviceRequest(selectedDevice.deviceSerial);
			} else {
				Toast.makeText(MyDeviceListActivity.this, "删除设备失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
