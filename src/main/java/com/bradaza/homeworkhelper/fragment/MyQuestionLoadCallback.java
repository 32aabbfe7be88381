/*
 * Receives the result of a question-list page request and applies it to a MyQuestionListFragment.
 * Either outcome first ends the pull-to-refresh animation. A successful reply is parsed as JSON,
 * the fragment's page counter advances, and the problems array goes back to the fragment with the
 * clear flag fixed at construction.
 */
package com.bradaza.homeworkhelper.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.homeworkhelper.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MyQuestionLoadCallback extends RequestCallBack<String> {
    final MyQuestionListFragment fragment;
    /**
     * Set once per request: true when the fetched rows should replace the list rather than be
     * appended.
     */
    private final boolean clear;

    MyQuestionLoadCallback(MyQuestionListFragment fragment, boolean clear) {
        this.fragment = fragment;
        this.clear = clear;
    }

    @Override
    public void onFailure(HttpException httpexception, String msg) {
        LogUtils.debug(MyQuestionListFragment.LOG_TAG, "onFailure msg=" + msg);
        this.fragment.pullRefreshList.onRefreshComplete();
        // The error flag is true only when the adapter holds no rows, so a failed load over
        // existing data does not ask for the error state.
        MyQuestionListFragment.accessShowLoadingOrError(this.fragment, false, fragment.adapter.getCount() <= 0);
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
    }

    @Override
    public void onStart() {
        LogUtils.debug(MyQuestionListFragment.LOG_TAG, "onStart");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        this.fragment.pullRefreshList.onRefreshComplete();
        // This runs before parsing, so it happens even when the reply later fails to parse.
        MyQuestionListFragment.accessShowLoadingOrError(this.fragment, false, false);
        String str = responseInfo.result;
        LogUtils.debug(MyQuestionListFragment.LOG_TAG, "onSuccess responseInfo.result=" + str);
        try {
            JSONObject jsonobject = new JSONObject(str);
            // A missing header or body throws JSONException, which is only printed. A code other
            // than 200 changes nothing.
            if (jsonobject.getJSONObject("header").optInt("code") == 200) {
                // The page advances on every reply with code 200, even one whose body has no
                // problems array.
                this.fragment.page = this.fragment.page + 1;
                JSONArray jsonarray = jsonobject.getJSONObject("body").optJSONArray("problems");
                MyQuestionListFragment.accessUpdateProblems(this.fragment, jsonarray, this.clear);
            }
            return;
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }
}
