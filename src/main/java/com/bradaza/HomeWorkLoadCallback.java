/*
 * Callback for loading homework messages. onStart shows a loading dialog, which success and
 * failure both dismiss. On success, the JSON array reply is parsed with the activity's date and
 * replaces the contents of the activity's message list. The adapter is then refreshed, and after
 * 500 ms the list scrolls to its last row. A reply that is not a JSON array is only printed,
 * leaving the list as it was.
 */
package com.bradaza;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.mm.entity.HomeworkMessage;
import com.bradaza.mm.utils.Utils;
import com.bradaza.tool.LogUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

    class HomeWorkLoadCallback extends RequestCallBack<String> {
        final Release_HomeWork_New activity;

        HomeWorkLoadCallback(Release_HomeWork_New activity) {
            this.activity = activity;
        }

        @Override
        public void onStart() {
            LogUtils.log(Release_HomeWork_New.TAG, "onStart");
            activity.dialog = Utils.showLoadingDialog(activity, true);
        }

        @Override
        public void onLoading(long count, long current, boolean isUploading) {
            LogUtils.log(Release_HomeWork_New.TAG, "onLoading");
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            LogUtils.log(Release_HomeWork_New.TAG, (new StringBuilder(
                    "onSuccess responseInfo.result=")).append(
                    responseInfo.result).toString());
            activity.dismissDialog();
            try {
                List<HomeworkMessage> list = HomeworkMessage.parse(
                        new JSONArray(responseInfo.result), activity.date, "");
                // Clearing before addAll replaces the old rows instead of appending, so a reload
                // never duplicates messages.
                activity.messages.clear();
                activity.messages.addAll(list);
                activity.messageAdapter.notifyDataSetChanged();
                activity.listView.postDelayed(new ScrollToBottomRunnable(this), 500L);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            activity.dismissDialog();
        }
    }
