/*
 * Handles the HTTP response of a favorite delete request made from MyFavoriteListActivity. onStart
 * opens a loading dialog stored in activity.dialog, and both onSuccess and onFailure close it
 * through dismissDialog. A header code of 200 shows the delete success toast and reloads the
 * favorite list from page 1; other codes and unparseable JSON show the delete failed toast.
 */
package com.bradaza.realtime.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.realtime.R;
import com.bradaza.realtime.utils.LogUtils;
import com.bradaza.realtime.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

class FavoriteDeleteCallback extends RequestCallBack<String> {
    final MyFavoriteListActivity activity;

    FavoriteDeleteCallback(MyFavoriteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.debug(MyFavoriteListActivity.TAG, "onStart");
        // Stored on the activity so dismissDialog can close it when the request ends.
        activity.dialog = Util.showLoadingDialog(activity, true);
    }


    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        activity.dismissDialog();
        String jsonData = responseInfo.result;
        LogUtils.debug(MyFavoriteListActivity.TAG, "onSuccess responseInfo.result=" + jsonData);
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // getJSONObject throws on a missing header, sending control to the catch; optInt
            // yields 0 for a missing code, which takes the else branch.
            JSONObject headerObj = jsonObject.getJSONObject("header");
            int code = headerObj.optInt("code");
            if (code == 200) {
                activity.toast.show(R.string.delete_success);
                // page is set back to 1 before requestFavoriteList(true) so the refreshed list
                // starts again from its first page.
                activity.page = 1;
                activity.requestFavoriteList(true);
            } else {
                LogUtils.info(MyFavoriteListActivity.TAG, "error code is code=" + code);
                activity.toast.show(R.string.delete_failed);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.toast.show(R.string.delete_failed);
        }
    }


    @Override
    public void onFailure(HttpException error, String msg) {
        activity.dismissDialog();
        // The message may be null; it is swapped for an empty string.
        activity.toast.show(msg == null ? "" : msg);
        LogUtils.debug(MyFavoriteListActivity.TAG, "onFailure msg = " + msg);
    }
}
