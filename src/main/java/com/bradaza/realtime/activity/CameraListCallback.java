/*
 * Handles the HTTP reply for one page of the camera list requested by MyCameraListActivity. On
 * success it ends the pull-to-refresh, parses a JSON envelope and checks the header code. A code
 * of 200 advances the activity's pageIndex and hands the body's list array to populateCameras. The
 * loading and error views are then reset through showLoadingOrError. The error view appears only
 * when the reply cannot be parsed or the request fails, and then only if the adapter holds no
 * items.
 */
package com.bradaza.realtime.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.realtime.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 摄像头列表回调函数
 */
class CameraListCallback extends RequestCallBack<String> {
    final MyCameraListActivity activity;

    /**
     * Passed unchanged to populateCameras with each successful page.
     */
    private final boolean refresh;

    CameraListCallback(MyCameraListActivity myCameraListActivity, boolean refresh) {
        super();
        activity = myCameraListActivity;
        this.refresh = refresh;
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.debug(MyCameraListActivity.TAG, "onStart");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        activity.listView.onRefreshComplete();
        String result = responseInfo.result;
        LogUtils.debug(MyCameraListActivity.TAG, "onSuccess responseInfo.result=" + result);
        try {
            JSONObject json = new JSONObject(result);
            JSONObject jObject = json.getJSONObject("header");
            int code = jObject.optInt("code");
            if (code == 200) {
                // The page counter moves before body and list are read, so a 200 header with a
                // missing body still advances it before the JSONException is caught.
                activity.pageIndex++;// 页码加一
                JSONObject body = json.getJSONObject("body");
                JSONArray array = body.getJSONArray("list");
                activity.populateCameras(array, refresh);
            } else {// 失败
                LogUtils.info(MyCameraListActivity.TAG, "error code is code=" + code);
            }
            activity.showLoadingOrError(false, false);
        } catch (JSONException e) {
            e.printStackTrace();
            // Example: if the adapter already shows 5 cameras, getCount() is 5 and the error flag
            // is false, so the old list stays visible.
            activity.showLoadingOrError(false, activity.adapter.getCount() <= 0);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.listView.onRefreshComplete();
        activity.showLoadingOrError(false, activity.adapter.getCount() <= 0);
        LogUtils.debug(MyCameraListActivity.TAG, "onFailure msg = " + msg);
    }
}
