/*
 * Handles the getHiding reply for HidingSetActivity. It closes the Loading screen and stores the
 * reply's "flag" in the activity's account field. It then either opens the offline screen, or sets
 * the switch and refills the three day lists from the flag.
 */
package com.bradaza.set;

import android.content.Intent;
import android.widget.BaseAdapter;

import com.bradaza.Loading;
import com.bradaza.net.AbsRequest;
import com.bradaza.tool.WriteToFile;

import org.json.JSONException;
import org.json.JSONObject;

class HidingSetLoadCallback implements AbsRequest.RequestServerListener {
    final HidingSetActivity activity;

    HidingSetLoadCallback(HidingSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(Object result) {
        // Loading is closed first, so it goes away even for a null reply or a missing flag.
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
                    //flag格式：开关,工作日,周六,周日
                    String[] params = activity.account.split(",", -1);
                    if (params[0].equals("1")) {
                        activity.hidingOpen.setChecked(true);
                    } else {
                        activity.hidingClose.setChecked(true);
                    }
                    HighItemsSetActivity.fillDay(activity.firstItems, params[1]);
                    HighItemsSetActivity.fillDay(activity.secondItems, params[2]);
                    HighItemsSetActivity.fillDay(activity.thirdItems, params[3]);
                    ((BaseAdapter) activity.timeList.getAdapter()).notifyDataSetChanged();
                }
            } catch (JSONException e) {
                WriteToFile.write("-----" + e.getMessage());
            }
        }
    }
}
