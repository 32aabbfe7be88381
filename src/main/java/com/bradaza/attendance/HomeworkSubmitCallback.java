/*
 * HTTP callback for the homework screen's submit request. It shows a loading dialog on start and
 * dismisses it when the request ends. The reply is a JSON object whose integer flag reports the
 * outcome: flag 1 returns RESULT_OK to the caller and closes the screen, and anything else shows
 * the send-error toast.
 */
package com.bradaza.attendance;

import android.app.Activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.R;
import com.bradaza.mm.utils.Utils;
import com.bradaza.tool.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class HomeworkSubmitCallback extends RequestCallBack<String> {

    final HomeworkActivity activity;

    HomeworkSubmitCallback(HomeworkActivity activity) {
        this.activity = activity;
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
            JSONObject jobj = new JSONObject(text);
            // getInt throws JSONException when flag is missing or not a number, which lands in the
            // catch and shows the same error toast.
            int flag = jobj.getInt("flag");
            if (1 == flag) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                activity.helper.showToast(R.string.send_msg_error);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.helper.showToast(R.string.send_msg_error);
        }
        
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.dismissDialog();
        activity.helper.showToast(R.string.send_msg_error);
    }


}
