/*
 * Handles the reply that lists recharge products. onStart shows a loading dialog held on the
 * activity, and both outcomes dismiss it. On a header code of 200 the body object goes to
 * parseProducts. Other codes, network failures and JSON errors leave the list as it was, with only
 * logging or a printed stack trace.
 */
package com.bradaza.homeworkhelper;

import com.common.utils.Util;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.homeworkhelper.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RechargeListCallback extends RequestCallBack<String> {

    final RechargeListActivity activity;

    RechargeListCallback(RechargeListActivity rechargeListActivity) {
        this.activity = rechargeListActivity;
    }

    @Override
    public void onStart() {
        LogUtils.debug(RechargeListActivity.TAG, "onStart");
        activity.loadingDialog = Util.showLoadingDialog(activity, true);
    }

    @Override
    public void onLoading(final long total, final long current, final boolean isUploading) {

    }

    @Override
    public void onSuccess(final ResponseInfo<String> responseInfo) {
        activity.dismissLoading();

        String result = responseInfo.result;
        LogUtils.debug(RechargeListActivity.TAG, "onSuccess responseInfo.result=" + result);
        try {
            JSONObject object = new JSONObject(result);
            int code = object.getJSONObject("header").optInt("code");
            if (code == 200) {
                object = object.getJSONObject("body");
                // parseProducts receives the whole body object, so finding the product list inside
                // it is left to that method.
                activity.parseProducts(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(final HttpException e, final String msg) {
        activity.dismissLoading();

        LogUtils.debug(RechargeListActivity.TAG, "onFailure msg=" + msg);
    }
}
