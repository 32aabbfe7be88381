/*
 * Reports the outcome of saving LimitCloseSetActivity's setting. After the progress animation is
 * closed, the reply's flag string is stored in the activity's placeholder field and parsed. 0
 * shows a long save-failed toast and 1 shows a long save-succeeded toast.
 */
package com.bradaza.set;

import android.widget.Toast;

import com.bradaza.Loading;
import com.bradaza.tool.WriteToFile;
import com.bradaza.net.AbsRequest;

import org.json.JSONException;
import org.json.JSONObject;

class LimitCloseSaveCallback implements AbsRequest.RequestServerListener {
    final LimitCloseSetActivity activity;

    LimitCloseSaveCallback(LimitCloseSetActivity activity) {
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
                // The raw flag is kept on the activity, so it is still readable after this
                // callback returns.
                activity.placeholder = data.getString("flag");
            } catch (JSONException e) {

                WriteToFile.write("-----" + e.getMessage());
                // The return stops the switch from parsing a placeholder value left from an
                // earlier reply.
                return;
            }
            // Numbers other than 0 and 1 show no toast.
            switch (Integer.parseInt(activity.placeholder)) { //0-失败 1-成功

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
