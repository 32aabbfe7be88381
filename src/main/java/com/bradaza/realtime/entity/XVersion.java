/*
 * Asks the server whether a newer app build exists and leads the user to it. check sends the JSON
 * from buildCheckVersionParams, reads the header code and the body's versionLevel, then shows
 * showNewVersionDialog or, when feedback is set, a toast. Choosing to update passes the download
 * URL to downloadNewVersion, which opens it in another app. The header follows ParamsBuilder's
 * shape and keys but sends an empty userId and keeps its own device-id cache.
 */
package com.bradaza.realtime.entity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.bradaza.realtime.R;
import com.bradaza.realtime.utils.LogUtils;
import com.bradaza.realtime.utils.Util;
import com.bradaza.tool.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class XVersion {
	/** 更新status **/
	public static final int NO_UPGRADE = 0;
	/**
	 * check compares versionLevel with the literals 0 and 2, which equal these values, rather than
	 * with the names.
	 */
	public static final int NORMAL_UPGRADE = 1;
	public static final int FORCE_UPGRADE = 2;

	/** 更新选项 **/
	public static final int NEVER_REMIND = 0;
	public static final int REMIND_NEXT = 1;

	public final static String TAG = XVersion.class.getSimpleName();
	private static String imei;
	Context mContext;
	ToastHelper mToastHelper;

	public XVersion(Context context) {
		mContext = context;
		mToastHelper = new ToastHelper(mContext);
	}

	/**
	 * 构建请求HEAD信息
	 */
	private JSONObject builderHeader(String tranId) throws JSONException {
		JSONObject header = new JSONObject();
		header.put("appVersion", getVersionName());
		header.put("appType", "android");
		header.put("imei", getImei());
		header.put("tranId", tranId);
		// An empty userId means the check does not depend on a saved user.
		header.put("userId", "");
		return header;
	}

	private String getImei() {
		if (!TextUtils.isEmpty(imei)) {
			return imei;
		}
		imei = Util.getImei();

		return imei;
	}

	/**
	 * localVersion is the integer versionCode, while the header carries the versionName string.
	 */
	public String buildCheckVersionParams() {
		/**build params json**/
		JSONObject header = null;
		JSONObject body = null;
		JSONObject json = new JSONObject();
		try {
			header = builderHeader("A0003");
			json.put("header", header);
			body = new JSONObject();
			body.put("sysCode", "BNS");
			body.put("localVersion", getVersionCode());
			json.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtils.debug(TAG, json.toString());
		return json.toString();
	}

	/**
	 * 检测更新
	 */
	public void check(final boolean feedback) {
		// The whole request JSON travels as one parameter named "json"; feedback only decides
		// whether the up-to-date and failure toasts appear.
		RequestParams params = new RequestParams();
		params.addBodyParameter("json", buildCheckVersionParams());
		String url = "https://server.example/boss/appbase/A0003";
		LogUtils.debug(TAG, "url=" + url);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				LogUtils.debug(TAG, "onStart");
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				LogUtils.debug(TAG, "result=" + result);
				try {
					JSONObject response = new JSONObject(result);
					// A reply that is not JSON, or lacks a header or body object, throws
					// JSONException and is only logged, so the user sees nothing even with
					// feedback set.
					JSONObject headerObj = response.getJSONObject(ParamsBuilder.HEADER);
					// A missing code reads as 0 and, like any other non-200 value, shows the
					// header's desc.
					int code = headerObj.optInt(ParamsBuilder.CODE);
					if(code != 200){
						String desc = headerObj.optString(ParamsBuilder.DESC);
						mToastHelper.show(desc);
						return;
					}
					JSONObject bodyObj = response.getJSONObject(ParamsBuilder.BODY);
					int status = bodyObj.optInt("versionLevel");
					String updateUrl = bodyObj.optString("downloadPath");
					String desc = bodyObj.optString("remark");
					boolean isForceUpdate = false;
					final String latestVersionHint = mContext.getString(R.string.latest_version);
					String versionName = bodyObj.optString("versionName");
					String updateHint = String.format(latestVersionHint, versionName) + desc;
					// versionLevel 0, or a missing one, shows no dialog; 2 forces the update; any
					// other value, e.g. 1 or 3, shows the optional dialog.
					if(status != 0){
						if(status == 2) {
							isForceUpdate = true;
						}
						showNewVersionDialog(updateHint, updateUrl, isForceUpdate);
					}else {
						if (feedback) {
							mToastHelper.show(R.string.already_new_version);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				if (feedback) {
					mToastHelper.show(R.string.unknown_error);
				}
			}
		});
	}
	/**
	 * 显示更新提醒对话框
	 *
	 * @param message      提醒信息
	 */
	final void showNewVersionDialog(final String message, final String url,final boolean force) {
		// When force is set, the dialog cannot be cancelled, the back key is consumed and there is
		// no cancel button, so the positive button is the only way out.
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setCancelable(!force);
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if(keyCode == KeyEvent.KEYCODE_BACK){
					if(force){
						return true;
					}
				}
				return false;
			}
		});
		builder.setTitle(R.string.new_version_hint);
		builder.setMessage(message);
		builder.setPositiveButton(R.string.check_now, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				downloadNewVersion(url);
			}

		});
		if (!force) {
			builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		}
		Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * 下载新版本
	 */
	public void downloadNewVersion(String url) {
		LogUtils.debug(TAG, "downloadNewVersion");
		// An empty url shows the unknown-error toast; otherwise ACTION_VIEW lets the system choose
		// a handler, and a failure to start one shows the same toast.
		if (TextUtils.isEmpty(url)) {
			mToastHelper.show(R.string.unknown_error);
		} else {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse(url);
			intent.setData(content_url);
			try {
				mContext.startActivity(intent);
			}catch (Exception ex){
				mToastHelper.show(R.string.unknown_error);
			}
		}
	}

	// 获取当前版本号
	private int getVersionCode() {
		PackageManager manager = mContext.getPackageManager();
		PackageInfo info = null;
		try {
			info = manager.getPackageInfo(mContext.getPackageName(),
					0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return info.versionCode;
	}
	/**
	 * Nothing is cached here: each call asks the package manager, and a missing package gives
	 * "1.0", unlike ParamsBuilder's "1.0.0".
	 */
	public String getVersionName() {
		String ret = "1.0";
		PackageManager manager = mContext.getPackageManager();
		try {
			ret = manager.getPackageInfo(mContext.getPackageName(),
					0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return ret;
	}

}
