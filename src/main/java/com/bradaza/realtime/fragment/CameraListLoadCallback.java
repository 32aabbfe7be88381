/*
 * Receives one page of camera data for a CameraListFragment. Success and failure both first call
 * listView.onRefreshComplete to end the refresh state. A reply with header.code 200 advances the
 * fragment's pageNumber and hands body.list to parseCameras. Other codes are logged, and malformed
 * JSON only prints a stack trace.
 */
package com.bradaza.realtime.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.realtime.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles one page of the camera list. appendMode is passed unchanged to parseCameras.
 */
class CameraListLoadCallback extends RequestCallBack<String> {
    final CameraListFragment fragment;
    private final boolean appendMode;

    CameraListLoadCallback(CameraListFragment cameraListFragment, boolean mode) {
        fragment = cameraListFragment;
        appendMode = mode;
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.debug(CameraListFragment.TAG, "onStart");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        fragment.listView.onRefreshComplete();
        String result = responseInfo.result;
        LogUtils.debug(CameraListFragment.TAG, "onSuccess responseInfo.result=" + result);
        try {
            JSONObject json = new JSONObject(result);
            JSONObject headerJson = json.getJSONObject("header");
            int code = headerJson.optInt("code");
            if (code == 200) {
                // pageNumber is raised before body.list is read, so a reply with code 200 but no
                // body or no list still moves the page forward while nothing is parsed.
                fragment.pageNumber++;
                JSONObject bodyJson = json.getJSONObject("body");
                JSONArray camerasJson = bodyJson.getJSONArray("list");
                fragment.parseCameras(camerasJson, appendMode);
            } else {
                LogUtils.info(CameraListFragment.TAG, "error code is code=" + code);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // pageNumber is left unchanged on failure; only the refresh state is ended and the message
        // logged.
        fragment.listView.onRefreshComplete();
        LogUtils.debug(CameraListFragment.TAG, "onFailure msg = " + msg);
    }
}
