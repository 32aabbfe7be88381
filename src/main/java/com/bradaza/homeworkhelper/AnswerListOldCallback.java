/*
 * Handles the answer-list reply for ProblemDetailActivityOld in the same way as
 * AnswerListCallback, but with no loading dialog, since onStart only logs. Both outcomes end the
 * list view's refresh state. On a header code of 200 the page counter goes up and the body goes to
 * parseResponse with the loadMore flag. Other codes change nothing, and malformed JSON only prints
 * a stack trace.
 */
package com.bradaza.homeworkhelper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.homeworkhelper.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AnswerListOldCallback extends RequestCallBack<String> {

    final ProblemDetailActivityOld activity;
    private final boolean loadMore;

    AnswerListOldCallback(ProblemDetailActivityOld problemDetailActivityOld, boolean loadMore) {
        this.activity = problemDetailActivityOld;
        this.loadMore = loadMore;
    }

    @Override
    public void onStart() {
        LogUtils.debug(ProblemDetailActivityOld.TAG, "onStart");
    }

    @Override
    public void onLoading(final long total, final long current, final boolean isUploading) {

    }

    @Override
    public void onSuccess(final ResponseInfo<String> responseInfo) {
        activity.listView.onRefreshComplete();

        String result = responseInfo.result;
        LogUtils.debug(ProblemDetailActivityOld.TAG, "onSuccess responseInfo.result=" + result);
        try {
            JSONObject object = new JSONObject(result);
            int code = object.getJSONObject("header").optInt("code");
            if (code == 200) {

                // The counter is incremented before the body is read, so if the body key is
                // missing the page has already advanced when the JSONException is caught.
                activity.page++;
                object = object.getJSONObject("body");
                activity.parseResponse(object, loadMore);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(final HttpException e, final String msg) {
        LogUtils.debug(ProblemDetailActivityOld.TAG, "onFailure msg=" + msg);
        activity.listView.onRefreshComplete();
    }
}
