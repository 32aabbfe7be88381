/*
 * Handles the setHighItems reply: it closes the Loading screen and shows a toast with the outcome
 * from the "flag" code.
 */
package com.bradaza.set;

import android.widget.Toast;

import com.bradaza.Loading;
import com.bradaza.net.AbsRequest;
import com.bradaza.tool.WriteToFile;

import org.json.JSONException;
import org.json.JSONObject;

class HighItemsSaveCallback implements AbsRequest.RequestServerListener {
    final HighItemsSetActivity activity;

    HighItemsSaveCallback(HighItemsSetActivity activity) {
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
            } catch (JSONException e) {
                WriteToFile.write("-----" + e.getMessage());
                // Unlike HidingSetSaveCallback, a missing flag is only logged and no toast is
                // shown.
                return;
            }
            // Only 0 and 1 show a message; any other integer shows nothing.
            switch (Integer.parseInt(activity.account)) { //0-失败 1-成功
                case 0:
                    Toast.makeText(activity, "保存失败", Toast.LENGTH_LONG).show();
                    break;
                case 1:
                    Toast.makeText(activity, "保存成功", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }
}
