/*
 * Handles the getHighItems reply. It closes the Loading screen and keeps the "flag" in the
 * activity. It then either opens the offline screen, or refills the three day lists and redraws
 * the one on screen.
 */
package com.bradaza.set;

import android.content.Intent;

import com.bradaza.Loading;
import com.bradaza.net.AbsRequest;
import com.bradaza.tool.WriteToFile;

import org.json.JSONException;
import org.json.JSONObject;

class HighItemsLoadCallback implements AbsRequest.RequestServerListener {
    final HighItemsSetActivity activity;

    HighItemsLoadCallback(HighItemsSetActivity activity) {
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
                // An empty flag or "-1" means the device is offline.
                if (activity.account.equals("") || activity.account.equals("-1")) {
                    //跳转到设备离线页面
                    Intent intent = new Intent(activity, OfflineShebActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                } else {
                    //flag格式：工作日,周六,周日
                    String[] days = activity.account.split(",", -1);
                    HighItemsSetActivity.fillDay(activity.firstItems, days[0]);
                    HighItemsSetActivity.fillDay(activity.secondItems, days[1]);
                    HighItemsSetActivity.fillDay(activity.thirdItems, days[2]);
                    // fillDay refills the same list objects in place, and timeAdapter wraps one of
                    // them, so notifying it redraws the day on screen.
                    activity.timeAdapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                WriteToFile.write("-----" + e.getMessage());
            }
        }
    }
}
