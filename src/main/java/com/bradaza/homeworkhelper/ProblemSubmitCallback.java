/*
 * Handles the reply to a submission made from the problem detail screen. The loading dialog
 * appears on start and is dismissed on either outcome. A non-200 header code shows the header desc
 * through replyHelper and keeps the screen open. On 200 the activity sets RESULT_OK and finishes.
 * Network failures and malformed JSON are only logged.
 */
package com.bradaza.homeworkhelper;

import android.app.Activity;

import com.common.utils.Util;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.homeworkhelper.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ProblemSubmitCallback extends RequestCallBack<String> {

    final ProblemDetailActivity activity;

    ProblemSubmitCallback(ProblemDetailActivity problemDetailActivity) {
        this.activity = problemDetailActivity;
    }

    @Override
    public void onStart() {
        LogUtils.debug(ProblemDetailActivity.TAG, "onStart");
        activity.loadingDialog = Util.showLoadingDialog(activity, true);
    }

    @Override
    public void onLoading(final long total, final long current, final boolean isUploading) {

    }

    @Override
    public void onSuccess(final ResponseInfo<String> responseInfo) {
        activity.dismissLoadingDialog();

        String result = responseInfo.result;
        LogUtils.debug(ProblemDetailActivity.TAG, "onSuccess responseInfo.result=" + result);
        try {
            JSONObject object = new JSONObject(result);
            object = object.getJSONObject("header");
            int code = object.optInt("code");
            if (code != 200) {
                activity.replyHelper.showToast(object.optString("desc"));
                return;
            }
            // The result must be set before finish, so that a caller that used
            // startActivityForResult receives RESULT_OK.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(final HttpException e, final String msg) {
        activity.dismissLoadingDialog();

        LogUtils.debug(ProblemDetailActivity.TAG, "onFailure msg=" + msg);
    }
}
