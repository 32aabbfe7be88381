/*
 * Reports the outcome of saving SoswaringTypeSetActivity's settings. After the progress animation
 * is closed, the reply's flag is stored in account and parsed. 0 shows a long save-failed toast
 * and 1 shows a long save-succeeded toast.
 */
package com.bradaza.set;

import android.widget.Toast;

import com.bradaza.Loading;
import com.bradaza.tool.WriteToFile;
import com.bradaza.net.AbsRequest;

import org.json.JSONException;
import org.json.JSONObject;

class SoswaringSaveCallback implements AbsRequest.RequestServerListener {

    final SoswaringTypeSetActivity activity;

    SoswaringSaveCallback(SoswaringTypeSetActivity activity) {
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
            // Starts at -1, so a missing or non-numeric flag reaches the switch with no matching
            // case and shows nothing.
            int flag = -1;
            try {

                activity.account = data.getString("flag");
                flag = Integer.parseInt(activity.account);
            } catch (JSONException | NumberFormatException e) {

                WriteToFile.write("-----" + e.getMessage());
            }
            // A read or parse failure does not return early; the switch runs on the fallback -1.
            switch (flag) { //0-失败 1-成功

                case 0: //不成功

                    Toast.makeText(activity, "保存失败", Toast.LENGTH_LONG).show();
                    break;

                case 1: //成功

                    Toast.makeText(activity, "保存成功", Toast.LENGTH_LONG).show();
                    break;


            }
        }
    }
}
