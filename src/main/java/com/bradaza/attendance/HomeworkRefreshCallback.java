/*
 * HTTP callback that loads homework jobs into the homework screen, built the same way as the list
 * callback but typed through HomeworkRefreshJobListType. The loading dialog shown in onStart is
 * dismissed on both success and failure. A successful body must be a JSON array; Gson turns it
 * into MJob items, which either replace the activity's jobs when refresh is true or are appended
 * to them.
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

class HomeworkRefreshCallback extends RequestCallBack<String> {

    final HomeworkActivity activity;
    /**
     * Chooses between replacing and appending; for example, with 10 jobs shown and 5 received,
     * refresh true leaves 5 and false leaves 15.
     */
    private final boolean refresh;

    HomeworkRefreshCallback(HomeworkActivity activity, boolean refresh) {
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
            JSONArray jarr = new JSONArray(text);
            if (null != jarr) {
                Gson gson = new Gson();
                List<MJob> conversations = new ArrayList<MJob>();
                conversations = gson.fromJson(jarr.toString(), new HomeworkRefreshJobListType(this).getType());
                // The clear runs only after the array and the Gson conversion succeeded, so a bad
                // body keeps the old jobs.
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
