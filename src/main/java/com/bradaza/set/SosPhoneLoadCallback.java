/*
 * Fills SosPhoneSetActivity's three phone fields from the server reply to its load request. The
 * progress animation is closed and the flag string is stored in account. An empty flag or "-1"
 * opens the offline page. Otherwise the flag is split on commas, and its first three parts go into
 * phone1, phone2 and phone3.
 */
package com.bradaza.set;

import android.content.Intent;

import com.bradaza.Loading;
import com.bradaza.tool.WriteToFile;
import com.bradaza.net.AbsRequest;

import org.json.JSONException;
import org.json.JSONObject;

class SosPhoneLoadCallback implements AbsRequest.RequestServerListener {
    final SosPhoneSetActivity activity;

    SosPhoneLoadCallback(SosPhoneSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(Object result) {
        Loading.instance.finish(); //关闭进度条动画
        JSONObject data = (JSONObject) result;
        if (data != null) {
            try {
                activity.account = data.getString("flag");
                // Both the empty string and "-1" count as offline.
                if (activity.account.equals("") || activity.account.equals("-1")) {

                    //跳转到设备离线页面

                    Intent intent = new Intent(activity,
                            OfflineShebActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                } else {

                    // The -1 limit keeps trailing empty parts. For example, "111,222," gives three
                    // entries, so phone3 is set to empty text.
                    String[] params = activity.account.split(",", -1);
                    activity.phone1.setText(params[0]);
                    activity.phone2.setText(params[1]);
                    activity.phone3.setText(params[2]);
                }
            } catch (JSONException e) {

                // A missing flag is only logged, so the fields keep their text.
                WriteToFile.write("-----" + e.getMessage());
            }
        }
    }
}
