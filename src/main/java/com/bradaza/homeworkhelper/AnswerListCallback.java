/*
 * Handles a paged answer-list request for the problem detail screen. onStart shows a loading
 * dialog stored on the activity. Both outcomes dismiss it and end the list view's refresh state,
 * so the refresh indicator stops even when the request fails. On a header code of 200, the
 * activity's page counter advances and the body goes to parseDetail together with the loadMore
 * flag fixed at construction.
 */
package com.bradaza.homeworkhelper;

import com.common.utils.Util;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.homeworkhelper.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AnswerListCallback extends RequestCallBack<String> {

    final ProblemDetailActivity activity;
    /**
     * Passed unchanged to parseDetail; it is fixed for each request, so every load needs a new
     * callback.
     */
    private final boolean loadMore;

    AnswerListCallback(ProblemDetailActivity problemDetailActivity, boolean loadMore) {
        this.activity = problemDetailActivity;
        this.loadMore = loadMore;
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
        activity.listView.onRefreshComplete();

        String result = responseInfo.result;
        LogUtils.debug(ProblemDetailActivity.TAG, "onSuccess responseInfo.result=" + result);
        try {
            JSONObject object = new JSONObject(result);
            int code = object.getJSONObject("header").optInt("code");
            if (code == 200) {
                // The page is increased only on code 200, so a failed or rejected request leaves
                // the counter unchanged.
                activity.page++;
                object = object.getJSONObject("body");
                activity.parseDetail(object, loadMore);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(final HttpException e, final String msg) {
        activity.dismissLoadingDialog();

        LogUtils.debug(ProblemDetailActivity.TAG, "onFailure msg=" + msg);
        activity.listView.onRefreshComplete();
    }
}
