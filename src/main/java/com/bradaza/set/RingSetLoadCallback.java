/*
 * Shows the ring stored on the server in RingSetActivity's list once the load request returns. The
 * progress animation is closed and the reply's flag is parsed as an index. A non-negative index
 * becomes the single checked item and is recorded in selectedIndex and selectedRing, just as a
 * click would record it. A negative flag opens the offline page instead.
 */
package com.bradaza.set;

import android.content.Intent;

import com.bradaza.Loading;
import com.bradaza.tool.WriteToFile;
import com.bradaza.net.AbsRequest;

import org.json.JSONException;
import org.json.JSONObject;

class RingSetLoadCallback implements AbsRequest.RequestServerListener {

    final RingSetActivity activity;

    RingSetLoadCallback(RingSetActivity activity) {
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
                int k = Integer.parseInt(data.getString("flag"));
                // For example, flag "3" checks item 3, while "-1" goes to the offline branch.
                if (k >= 0) {

                    //让列表中对应下标的按钮处于选中状态
                    if (activity.selectedIndex >= 0) {


                        // The old check is cleared first, so two items are never shown checked at
                        // once.
                        activity.setItemChecked(activity.ringAdapter, activity.selectedIndex, false);
                    }
                    activity.setItemChecked(activity.ringAdapter, k, true);
                    // Updating selectedIndex makes later clicks compare against the loaded item,
                    // so clicking it again does nothing.
                    activity.selectedIndex = k;
                    activity.selectedRing = String.valueOf(k);
                } else {

                    //跳转到设备离线页面

                    Intent intent = new Intent(activity,
                            OfflineShebActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
            } catch (JSONException e) {

                // A missing flag is logged and leaves the list selection as it was.
                WriteToFile.write("-----" + e.getMessage());
            }
        }
    }
}
