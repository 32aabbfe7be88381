/*
 * Handles the reply to a request for payment order parameters on the recharge screen. onStart
 * shows a loading dialog kept on the activity, and both outcomes ask the activity to dismiss it.
 * Only a header code of 200 goes further: the body's aliPayParams string is handed to the
 * activity's inner PayRunnable, which runs on a new thread. Any other code, a missing key or
 * malformed JSON leads to no message for the user, and JSON errors are only printed.
 */
package com.bradaza.homeworkhelper;

import com.common.utils.Util;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.homeworkhelper.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AliPayOrderCallback extends RequestCallBack<String> {

    final RechargeListActivity activity;

    AliPayOrderCallback(RechargeListActivity rechargeListActivity) {
        this.activity = rechargeListActivity;
    }

    @Override
    public void onStart() {
        LogUtils.debug(RechargeListActivity.TAG, "onStart");
        // The dialog is stored on the activity rather than here, so the activity can close it from
        // either result callback.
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
                String payInfo = object.getString("aliPayParams");
                // 新建任务
                RechargeListActivity.PayRunnable aliPayTask = activity.new PayRunnable(payInfo);
                // PayRunnable runs on its own new thread, so this callback returns without waiting
                // for it.
                Thread payThread = new Thread(aliPayTask);
                payThread.start();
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
