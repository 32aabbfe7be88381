/*
 * Applies the interval stored on the server to GpsTimerSetActivity. After closing the loading
 * dialog, it parses the JSON "flag" as a row position. A position of 0 or above moves the list's
 * single check mark there and updates selectedIndex and interval. A negative value opens
 * OfflineShebActivity instead.
 */
package com.bradaza.set;

import android.content.Intent;

import com.bradaza.Loading;
import com.bradaza.net.AbsRequest;
import com.bradaza.tool.WriteToFile;

import org.json.JSONException;
import org.json.JSONObject;

class GpsTimerSetLoadCallback implements AbsRequest.RequestServerListener {

    final GpsTimerSetActivity activity;

    GpsTimerSetLoadCallback(final GpsTimerSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(Object result) {
        // 加载成功，关闭加载对话框
        Loading.instance.finish();
        JSONObject myJsonObject = (JSONObject) result;
        if (null != myJsonObject) {
            String flag = null;
            try {
                flag = myJsonObject.getString("flag");
                // The flag doubles as the row index. For example, "3" checks row 3 and sets
                // interval to "3".
                int position = Integer.parseInt(flag);
                if (position >= 0) {
                    // The old check is cleared first, so at most one row stays checked.
                    if (activity.selectedIndex >= 0) {
                        activity.setItemChecked(activity.itemAdapter,
                                activity.selectedIndex, false);
                    }
                    activity.setItemChecked(activity.itemAdapter, position,
                            true);
                    // selectedIndex is updated after checking, so later taps by
                    // GpsTimerSetItemClickListener compare against this row.
                    activity.selectedIndex = position;
                    activity.interval = position + "";
                } else {
                    // A negative position leaves the current selection untouched and starts the
                    // offline screen without finishing this one.
                    Intent intent = new Intent(activity,
                            OfflineShebActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
            } catch (JSONException e) {
                // A missing "flag" key is logged and the list is left as it was.
                WriteToFile.write("-----" + e.getMessage());
            }
        }
    }
}
