/*
 * Handles the reply to adding dous to a problem. A loading dialog is shown on start and dismissed
 * on either outcome. A non-200 header code shows the header desc through replyHelper and stops. On
 * 200 the local problem's dous rise by the amount given at construction, and showProblem redraws
 * it. A network failure only logs.
 */
package com.bradaza.homeworkhelper;

import com.common.utils.Util;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.homeworkhelper.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class DousRewardCallback extends RequestCallBack<String> {

    final ProblemDetailActivity activity;
    private final int addedDous;

    DousRewardCallback(ProblemDetailActivity problemDetailActivity, int dous) {
        this.activity = problemDetailActivity;
        addedDous = dous;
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
            // The count is updated locally instead of being reloaded; for example, a problem with
            // 5 dous and addedDous 10 now shows 15.
            activity.problem.dous = activity.problem.dous + addedDous;
            activity.showProblem(activity.problem);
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
