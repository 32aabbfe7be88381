/*
 * Handles one page of the favorite list for MyFavoriteListActivity. Each outcome first ends the
 * pull-to-refresh animation. A header code of 200 advances activity.page and passes the body's
 * list array, with the refresh flag given at construction, to applyFavoriteList. Parse errors and
 * network failures show the error view only when the adapter holds no items, so rows already on
 * screen stay visible.
 */
package com.bradaza.realtime.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.realtime.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FavoriteListRequestCallback extends RequestCallBack<String> {
    final MyFavoriteListActivity activity;
    /**
     * Fixed per request; forwarded unchanged to applyFavoriteList.
     */
    private final boolean refresh;

    FavoriteListRequestCallback(MyFavoriteListActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }


    @Override
    public void onStart() {
        super.onStart();
        LogUtils.debug(MyFavoriteListActivity.TAG, "onStart");
    }


    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        activity.pullRefreshList.onRefreshComplete();
        String jsonData = responseInfo.result;
        LogUtils.debug(MyFavoriteListActivity.TAG, "onSuccess responseInfo.result=" + jsonData);
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            JSONObject headerObj = jsonObject.getJSONObject("header");
            int code = headerObj.optInt("code");
            if (code == 200) {
                // The page counter advances before the body is read, so the next request asks for
                // the following page.
                ++activity.page;
                JSONObject bodyObj = jsonObject.getJSONObject("body");
                JSONArray arrayObj = bodyObj.getJSONArray("list");
                activity.applyFavoriteList(arrayObj, refresh);
            } else {
                LogUtils.info(MyFavoriteListActivity.TAG, "error code is code=" + code);
            }
            // Both the 200 and the non-200 branch end here, hiding the loading view and showing no
            // error.
            activity.showLoadingOrError(false, false);
        } catch (JSONException e) {
            e.printStackTrace();
            // Error view only when the list is empty: with 0 items the error layout appears, with
            // 10 items already shown the list stays as it is.
            activity.showLoadingOrError(false, activity.adapter.getCount() <= 0);
        }
    }


    @Override
    public void onFailure(HttpException error, String msg) {
        activity.pullRefreshList.onRefreshComplete();
        activity.showLoadingOrError(false, activity.adapter.getCount() <= 0);
        LogUtils.debug(MyFavoriteListActivity.TAG, "onFailure msg = " + msg);
    }
}
