/*
 * Reports the outcome of saving SosPhoneSetActivity's contacts. After the progress animation is
 * closed, the reply's flag is stored in account and parsed. -1 opens the offline page, 0 shows a
 * long save-failed toast, and 1 shows a long save-succeeded toast.
 */
package com.bradaza.set;

import android.content.Intent;
import android.widget.Toast;

import com.bradaza.Loading;
import com.bradaza.tool.WriteToFile;
import com.bradaza.net.AbsRequest;

import org.json.JSONException;
import org.json.JSONObject;

class SosPhoneSaveCallback implements AbsRequest.RequestServerListener {

    final SosPhoneSetActivity activity;

    SosPhoneSaveCallback(SosPhoneSetActivity activity) {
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

                // The raw flag stays on the activity after this callback returns.
                activity.account = data.getString("flag");
            } catch (JSONException e) {

                WriteToFile.write("-----" + e.getMessage());
                // The return stops the switch from parsing an account value left from an earlier
                // reply.
                return;
            }
            // Numbers other than -1, 0 and 1 produce no message.
            switch (Integer.parseInt(activity.account)) { //0-失败 1-成功  -1-设备离线

                case -1: //设备离线

                    // The offline page is started on top of this activity, which is not finished.
                    Intent intent = new Intent(activity,
                            OfflineShebActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    break;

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
