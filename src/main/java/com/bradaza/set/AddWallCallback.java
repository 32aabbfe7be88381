/*
 * Handles the server reply for AddWallActivity. It closes the shared loading dialog, reads the
 * "flag" string from the JSON result, stores it in the activity's pendingData, and branches on its
 * integer value. A value of -1 leaves the screen for OfflineShebActivity, 0 shows a toast and
 * stays, and 1 shows a toast and closes the screen. Any other value does nothing.
 */
package com.bradaza.set;

import android.content.Intent;
import android.widget.Toast;

import com.bradaza.Loading;
import com.bradaza.net.AbsRequest;
import com.bradaza.tool.WriteToFile;

import org.json.JSONException;
import org.json.JSONObject;

class AddWallCallback implements AbsRequest.RequestServerListener {
    final AddWallActivity activity;

    AddWallCallback(final AddWallActivity stateChangeMode) {
        this.activity = stateChangeMode;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(Object result) {
        // 加载成功，关闭加载对话框
        Loading.instance.finish();
        // A null result skips all handling. By this point the dialog is already closed, so nothing
        // stays on screen.
        JSONObject myJsonObject = (JSONObject) result;
        if (null != myJsonObject) {
            String flag = null;
            try {
                flag = myJsonObject.getString("flag");
                // pendingData is written before the switch, so the activity holds the raw flag
                // even when the value matches no case.
                activity.pendingData = flag;
            } catch (JSONException e) {
                WriteToFile.write("-----" + e.getMessage());
                // With no "flag" key, the error is only logged to file and the switch never runs.
                return;
            }
            // 判断服务器端获取的数据
            switch (Integer.parseInt(activity.pendingData)) {
                case -1:
                    // Finishing before the start means back navigation from the offline screen
                    // does not return here.
                    activity.finish();
                    Intent intent = new Intent(activity,
                            OfflineShebActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    break;
                case 0:
                    Toast.makeText(activity, "", Toast.LENGTH_LONG)
                            .show();
                    break;
                // On 1 the toast is shown and then the screen closes. On 0 only the toast appears
                // and the user stays on the form.
                case 1:
                    Toast.makeText(activity, "", Toast.LENGTH_LONG)
                            .show();
                    activity.finish();
                    break;
            }
        }
    }

}
