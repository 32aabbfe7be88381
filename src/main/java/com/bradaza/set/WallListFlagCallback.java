/*
 * Handles the reply to a wall request from WallListActivity. It closes the loading dialog, reads
 * the JSON "flag" into a local string, and shows a long toast when it parses to 0 or 1. Unlike the
 * other flag callbacks, it stores nothing on the activity.
 */
package com.bradaza.set;

import android.widget.Toast;

import com.bradaza.Loading;
import com.bradaza.net.AbsRequest;
import com.bradaza.tool.WriteToFile;

import org.json.JSONException;
import org.json.JSONObject;

class WallListFlagCallback implements AbsRequest.RequestServerListener {

    final WallListActivity activity;

    WallListFlagCallback(final WallListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(Object result) {
        // 加载成功，关闭加载对话框
        Loading.instance.finish();
        // A null result ends handling with only the dialog closed.
        JSONObject myJsonObject = (JSONObject) result;
        if (null != myJsonObject) {
            String flag = null;
            try {
                flag = myJsonObject.getString("flag");
            } catch (JSONException e) {
                WriteToFile.write("-----" + e.getMessage());
                // A missing "flag" key is logged and returns before the switch.
                return;
            }
            // 判断服务器端获取的数据
            switch (Integer.parseInt(flag)) {
                case 0:
                    Toast.makeText(activity, "", Toast.LENGTH_LONG)
                            .show();
                    break;
                case 1:
                    Toast.makeText(activity, "", Toast.LENGTH_LONG)
                            .show();
                    break;
            }
        }
    }
}
