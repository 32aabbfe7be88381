/*
 * Loads playback details for PlayActivity over HTTP. onStart stores a loading dialog on the
 * activity. A header code of 200 maps the body onto a MyCameraInfo with Gson, copies its playUrl
 * into squareUrl, then drives the activity's setup calls. The dialog is closed on every path: in
 * the finally block on success, non-200 or a parse error, and in onFailure on network failure.
 */
package com.bradaza.realtime.activity;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.realtime.entity.MyCameraInfo;
import com.bradaza.realtime.utils.LogUtils;
import com.bradaza.realtime.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

class PlayInfoRequestCallback extends RequestCallBack<String> {
    final PlayActivity activity;

    PlayInfoRequestCallback(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.debug(PlayActivity.TAG, "onStart");
        // Stored on the activity so dismissDialog can close it later.
        activity.dialog = Util.showLoadingDialog(activity, true);
    }


    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String jsonData = responseInfo.result;
        LogUtils.debug(PlayActivity.TAG, "onSuccess responseInfo.result=" + jsonData);
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            JSONObject headerObj = jsonObject.getJSONObject("header");
            int code = headerObj.optInt("code");
            if (code == 200) {
                JSONObject bodyObj = jsonObject.getJSONObject("body");
                Gson gson = new Gson();
                // The body is converted back to a string so Gson can fill MyCameraInfo fields by
                // matching JSON key names.
                activity.cameraInfo = gson.fromJson(bodyObj.toString(), MyCameraInfo.class);
                if(activity.cameraInfo != null){
                    // squareUrl is only overwritten when parsing produced an object; otherwise it
                    // keeps its previous value.
                    activity.squareUrl = activity.cameraInfo.playUrl;
                }

                // Runs in this order even when cameraInfo is null: configurePlaying, then initViews,
                // then a direct onResume call.
                activity.configurePlaying();
                activity.initViews();
                // Called directly on the activity object, outside the system lifecycle.
                activity.onResume();
            } else {
                LogUtils.info(PlayActivity.TAG, "error code is code=" + code);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Runs after the return of every branch and after the catch, so no path leaves the
            // loading dialog open.
            activity.dismissDialog();
        }
    }


    @Override
    public void onFailure(HttpException error, String msg) {
        activity.dismissDialog();
        LogUtils.debug(PlayActivity.TAG, "onFailure msg = " + msg);
    }
}
