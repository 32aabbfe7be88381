/*
 * Checks a remote service for a newer build of the running app and, when one exists, prompts the
 * user to fetch it. check sends the installed version code, read from the package manager, and
 * then reacts to the server's versionLevel. NO_UPGRADE only yields an optional toast, and any
 * other level opens showNewVersionDialog, which blocks dismissal for level 2. Accepting the dialog
 * hands the download path to downloadNewVersion, which opens it with an external viewer. The
 * constructor's Context must be able to show dialogs and start activities, since these steps rely
 * on it.
 */
package com.bradaza.entity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.bradaza.R;
import com.bradaza.mm.utils.Utils;
import com.bradaza.tool.LogUtils;
import com.bradaza.tool.ToastHelper;

import android.content.DialogInterface;
import android.view.KeyEvent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class XVersion {
	Context mContext;
	ToastHelper mToastHelper;

	/** 当前版本最新 */
	public static final int NO_UPGRADE = 0;
	/** 当前版本有新版本 */
	public static final int NORMAL_UPGRADE = 1;
	/** 当前版本太低需要强制升级 */
	public static final int FORCE_UPGRADE = 2;

	/** 以后都不再提醒 */
	public static final int NEVER_REMIND = 0;
	/** 下次继续提醒 */
	public static final int REMIND_NEXT = 1;

	public XVersion(Context context) {
		this.mContext = context;
		mToastHelper = new ToastHelper(mContext);
	}

	/**
	 * showToast only governs the toasts for quiet outcomes: already up to date, an unparsable
	 * reply or a network failure. An upgrade dialog appears either way. The request carries one
	 * body field, json, holding the local version code and the platform name.
	 */
	public void check(final boolean showToast) {
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("localVersion", getVersionCode() + "");
		parameters.put("appType", "android");

		RequestParams params = new RequestParams();
		params.addBodyParameter("json", Utils.toJson(parameters));
		String url = "http://version.example/School/checkVersion.action";
		LogUtils.debug(TAG, "url=" + url);

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						LogUtils.debug(TAG, "onStart");
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						LogUtils.debug(TAG, "result=" + result);
						try {
							JSONObject json = new JSONObject(result);
							// optInt and optString fall back to 0 and an empty string, so a reply
							// without versionLevel counts as NO_UPGRADE instead of raising an
							// error. Only a body that is not a JSON object reaches the catch.
							int versionLevel = json.optInt("versionLevel");
							String downloadPath = json
									.optString("downloadPath");
							String remark = json.optString("remark");
							String versionName = json.optString("versionName");
							// The remark is appended straight after the formatted line. For
							// example, versionName "2.1" with remark "Bug fixes" gives the
							// latest_version text filled with 2.1, followed at once by Bug fixes.
							String msg = String.format(
									mContext.getString(R.string.latest_version),
									versionName)
									+ remark;
							// Any nonzero level prompts the user, but only exactly 2
							// (FORCE_UPGRADE) makes the prompt forced, so level 1 or an unlisted
							// level such as 5 gives a dismissible dialog.
							if (versionLevel != NO_UPGRADE) {
								showNewVersionDialog(msg, downloadPath,
										versionLevel == 2);
							} else {
								if (showToast)
									mToastHelper.showToast(R.string.already_new_version);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							if (showToast)
								mToastHelper.showToast(R.string.unknown_error);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if (showToast)
							mToastHelper.showToast(R.string.unknown_error);
					}
				});
	}

	final void showNewVersionDialog(String msg, final String url,
			final boolean force) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		// A forced prompt is locked three ways: it is not cancelable, the back key is swallowed
		// below, and outside touches are disabled after create(). That leaves the positive button
		// as its only exit.
		builder.setCancelable(!force);
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Returning true consumes the back key only when forced; false lets default
				// handling cancel a normal prompt.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (force) {
						return true;
					} else {
						return false;
					}
				}
				return false;
			}
		});
		builder.setTitle(R.string.new_version_hint);
		builder.setMessage(msg);
		builder.setPositiveButton(R.string.check_now,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						downloadNewVersion(url);
					}
				});
		// Forced prompts get no cancel button.
		if (!force) {
			builder.setNegativeButton(android.R.string.cancel,
					new DialogInterface.OnClickListener() {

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

	public void downloadNewVersion(String url) {
		LogUtils.debug(TAG, "downloadNewVersion");
		// A null or empty path is reported as an error instead of launching a view intent with an
		// empty URI.
		if (TextUtils.isEmpty(url)) {
			mToastHelper.showToast(R.string.unknown_error);
			return;
		}
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		// startActivity throws when no installed app handles the URI, and that is turned into the
		// generic error toast.
		try {
			mContext.startActivity(intent);
		} catch (Exception e) {
			mToastHelper.showToast(R.string.unknown_error);
		}
	}

	private int getVersionCode() {
		PackageManager pm = mContext.getPackageManager();
		PackageInfo packageInfo = null;
		try {
			packageInfo = pm.getPackageInfo(mContext.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageInfo.versionCode;
	}

	public String getVersionName() {
		// Remains "1.0" if the package lookup fails.
		String versionName = "1.0";
		PackageManager pm = mContext.getPackageManager();
		try {
			versionName = pm.getPackageInfo(mContext.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	public static final String TAG = XVersion.class.getSimpleName();
}
