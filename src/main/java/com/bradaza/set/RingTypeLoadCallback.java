/*
 * Applies the alert mode stored on the server to RingTypeSetActivity when its load request
 * returns. The progress animation is closed and the reply's flag is parsed as an integer. Codes 0,
 * 1 and 2 check the ring, shake and ring-plus-shake buttons, and any other number opens the
 * offline page.
 */
package com.bradaza.set;

import android.content.Intent;

import com.bradaza.Loading;
import com.bradaza.tool.WriteToFile;
import com.bradaza.net.AbsRequest;

import org.json.JSONException;
import org.json.JSONObject;

class RingTypeLoadCallback implements AbsRequest.RequestServerListener {

    final RingTypeSetActivity activity;

    RingTypeLoadCallback(RingTypeSetActivity activity) {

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
            // The null check sits outside the try, so a null reply skips parsing entirely.
            try {
                //flag :  0 响铃  1 震动  2 响铃加震动

                switch (Integer.parseInt(data.getString("flag"))) {
                    case 0:

                        // setChecked also notifies the RadioGroup's check listener, so
                        // selectedType follows the loaded mode.
                        activity.ringRadio.setChecked(true);
                        break;

                    case 1:

                        activity.shakeRadio.setChecked(true);
                        break;

                    case 2:

                        activity.ringShakeRadio.setChecked(true);
                        break;

                    default:
                        //跳转到设备离线页面

                        Intent intent = new Intent(activity,
                                OfflineShebActivity.class);
                        // Any code outside 0 to 2, such as -1, leads here. The offline page opens
                        // on top, and this activity is not finished.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                        break;
                }
            } catch (JSONException e) {
                // A missing flag is only logged, so no button is checked.
                WriteToFile.write("-----" + e.getMessage());
            }
        }

    }
}
