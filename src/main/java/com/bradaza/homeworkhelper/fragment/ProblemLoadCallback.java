/*
 * Receives the result of a problem-list request made by ProblemListFragment.loadProblems. Either
 * outcome stops the refresh animation and updates the loading state. Success parses the JSON
 * reply, advances the fragment's page and passes the problems array to updateProblems with the
 * clear flag of this request.
 */
package com.bradaza.homeworkhelper.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.homeworkhelper.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProblemLoadCallback extends RequestCallBack<String> {
    final ProblemListFragment fragment;
    /**
     * Set once per request: true when the reply should replace the list rather than be appended.
     */
    private final boolean clear;

    ProblemLoadCallback(ProblemListFragment fragment, boolean clear) {
        this.fragment = fragment;
        this.clear = clear;
    }

    @Override
    public void onFailure(HttpException httpexception, String msg) {
        LogUtils.debug(ProblemListFragment.TAG, "onFailure code=" + httpexception.getExceptionCode() + "msg=" + msg);
        this.fragment.pullRefreshList.onRefreshComplete();
        // The error view replaces the list only when the adapter is empty. With rows already
        // shown, a failed page takes the both-false branch, which reveals the list after a short
        // delay.
        ProblemListFragment.accessUpdateLoadingState(this.fragment, false, fragment.adapter.getCount() <= 0);
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
    }

    @Override
    public void onStart() {
        LogUtils.debug(ProblemListFragment.TAG, "onStart");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        this.fragment.pullRefreshList.onRefreshComplete();
        // The list is revealed before parsing, so even an unparsable reply ends with the list
        // visible, empty or not.
        ProblemListFragment.accessUpdateLoadingState(this.fragment, false, false);
        String str = responseInfo.result;
        LogUtils.debug(ProblemListFragment.TAG, "onSuccess responseInfo.result=" + str);
        try {
            JSONObject jsonobject = new JSONObject(str);
            // A missing header or body throws JSONException, which is only printed. A code other
            // than 200 changes neither page nor rows.
            if (jsonobject.getJSONObject("header").optInt("code") == 200) {
                this.fragment.page = this.fragment.page + 1;
                JSONArray jsonarray = jsonobject.getJSONObject("body").optJSONArray("problems");
                ProblemListFragment.accessUpdateProblems(this.fragment, jsonarray, this.clear);
            }
            return;
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }
}
