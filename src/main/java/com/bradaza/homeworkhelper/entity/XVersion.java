/*
 * Checks a remote update service for a newer build of the app and guides the user to download it.
 * check sends a request carrying the installed version code and parses the reply. When the reply
 * gives an upgrade level other than none, check calls showNewVersionDialog, and the dialog's
 * confirm button hands the download link to downloadNewVersion, which opens it with a view intent.
 * Toasts go through one helper created with the context, and the same context builds the dialogs
 * and starts the download activity.
 */
package com.bradaza.homeworkhelper.entity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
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
import com.bradaza.homeworkhelper.R;
import com.bradaza.homeworkhelper.utils.ApiRequestBuilder;
import com.bradaza.homeworkhelper.utils.LogUtils;
import com.bradaza.homeworkhelper.utils.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class XVersion {

    public static final String TAG = XVersion.class.getSimpleName();
    /**
     * Upgrade levels as read from the reply's versionLevel; any value other than NO_UPGRADE shows
     * the dialog, and only FORCE_UPGRADE makes it mandatory.
     */
    public static final int NO_UPGRADE = 0;
    public static final int NORMAL_UPGRADE = 1;
    public static final int FORCE_UPGRADE = 2;
    
    public static final int NEVER_REMIND = 0;
    public static final int REMIND_NEXT = 1;
    Context mContext;
    ToastHelper mToastHelper;
    public XVersion(Context context) {
        mContext = context;
        mToastHelper = new ToastHelper(mContext);
    }
    
    /**
     * showToast gates only the "already latest" and unknown-error toasts; a description of an
     * error reported by the server is shown regardless, so a silent check still surfaces it.
     */
    public void check(final boolean showToast) {
        String url = "https://www.update-server.example/boss/apphhs/A6022";
        LogUtils.debug(TAG, "url=" + url);
        int versionCode = getVersionCode();
        // The request body is a JSON string built from the installed version code and the fixed
        // app tag "HHS", sent as the single "json" parameter.
        String json = ApiRequestBuilder.getInstance(mContext)
                            .checkUpdate(versionCode, "HHS");
        
        RequestParams params = new RequestParams();
        params.addBodyParameter("json", json);
        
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
                    JSONObject json = new JSONObject(result);
                    JSONObject headerJson = json.getJSONObject("header");
                    // optInt yields 0 when the code is missing, so a reply without a header code
                    // is also treated as an error.
                    int code = headerJson.optInt("code");
                    if (code != 200) {// 后台返回错误
                        String desc = headerJson.optString("desc");
                        mToastHelper.showToast(desc);
                        return;
                    }
                    
                    JSONObject body = json.getJSONObject("body");
                    int level = body.optInt("versionLevel");
                    String downloadUrl = body.optString("downloadPath");
                    String remark = body.optString("remark");
                    
                    String latestVersionFormat = mContext.getString(R.string.latest_version);
                    String versionName = body.optString("versionName");
                    String latestVersion = String.format(latestVersionFormat, versionName);
                    // The dialog message starts with the version name placed into the
                    // latest_version format string, followed by the server's remark text.
                    remark = latestVersion + remark;
                    
                    // For example, versionLevel 1 gives an optional dialog and 2 a forced one,
                    // while 0 or a missing field, which is read as 0, ends in the up-to-date toast
                    // if showToast is set.
                    if (level != NO_UPGRADE) {
                        showNewVersionDialog(remark, downloadUrl, level == FORCE_UPGRADE);
                    } else {
                        if (showToast) {
                            mToastHelper.showToast(R.string.already_new_version);
                        }
                    }
                    
                } catch (JSONException e) {
                    // Reached on malformed JSON or a missing header or body object, because
                    // getJSONObject throws in those cases where optInt would not.
                    e.printStackTrace();
                    if (showToast) {
                        mToastHelper.showToast(R.string.unknown_error);
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (showToast) {
                    mToastHelper.showToast(R.string.unknown_error);
                }
            }
        });
    }

    /**
     * When force is true the dialog cannot be cancelled, the back key is swallowed and no cancel
     * button is added, so the confirm button is the only way out; touching outside never dismisses
     * it in either mode.
     */
    final void showNewVersionDialog(String remark, final String url, final boolean force) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(!force);
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back press so that it never reaches the dialog's
                // cancel handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && force) {
                    return true;
                }
                return false;
            }
        });
        builder.setTitle(R.string.new_version_hint);
        builder.setMessage(remark);
        
        if (!force) {
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        builder.setPositiveButton(R.string.check_now, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                downloadNewVersion(url);
            }
        });
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    
    public void downloadNewVersion(String downloadUrl) {
        LogUtils.debug(TAG, "downloadNewVersion downloadUrl=" + downloadUrl);
        // A null or empty link shows the generic error toast instead of launching anything.
        if (TextUtils.isEmpty(downloadUrl)) {
            mToastHelper.showToast(R.string.unknown_error);
        } else {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(downloadUrl);
            intent.setData(content_url);
            // Any failure to start a handler for the link, such as no app being able to open it,
            // is reported as the generic error instead of propagating.
            try {
                mContext.startActivity(intent);
            } catch (Exception e) {
                mToastHelper.showToast(R.string.unknown_error);
            }
        }
    }

    /**
     * Reads the installed package's versionCode, which check passes into the update request.
     */
    @SuppressWarnings("null")
    private int getVersionCode() {
        PackageManager packageManager = mContext.getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packInfo.versionCode;
    }
    
    /**
     * Falls back to "1.0" if the app's own package info cannot be found.
     */
    public String getVersionName() {
        String version = "1.0";
        PackageManager packageManager = mContext.getPackageManager();
        try {
            version = packageManager.getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }
}
