/*
 * HTTP callback that fills the homework screen's job list. onStart shows a loading dialog kept on
 * the activity, and onSuccess or onFailure dismisses it. On success the body is parsed as a
 * top-level JSON array, converted by Gson into MJob items through HomeworkJobListType, and
 * appended to the activity's jobs; when built with refresh set, the old jobs are cleared first.
 */
package com.bradaza.attendance;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.mm.entity.MJob;
import com.bradaza.mm.utils.Utils;
import com.bradaza.tool.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class HomeworkListCallback extends RequestCallBack<String> {

    final HomeworkActivity activity;
    /**
     * When true, a successful response replaces the current jobs instead of appending to them; a
     * failed or unparsable response keeps the old jobs either way.
     */
    private final boolean refresh;

    HomeworkListCallback(HomeworkActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onStart() {
        LogUtils.log(HomeworkActivity.TAG, "onStart");
        activity.loadingDialog = Utils.showLoadingDialog(activity, true);
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        activity.dismissDialog();
        String text = responseInfo.result;
        LogUtils.log(HomeworkActivity.TAG, "onSuccess result=" + text);
        try {
            // A body that is not a JSON array throws JSONException here, so the jobs list is left
            // untouched.
            JSONArray jarr = new JSONArray(text);
            if (null != jarr) {
                Gson gson = new Gson();
                List<MJob> conversations = new ArrayList<MJob>();
                conversations = gson.fromJson(jarr.toString(), new HomeworkJobListType(this).getType());
                // Clearing happens only after parsing succeeded, so a bad response never empties
                // the list.
                if (refresh) {
                    activity.jobs.clear();
                    activity.adapter.notifyDataSetChanged();
                }
                activity.jobs.addAll(conversations);
                activity.adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }        
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        activity.dismissDialog();
    }


}
