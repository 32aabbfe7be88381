/*
 * Applies the on/off setting stored on the server to LimitCloseSetActivity when its load request
 * returns. The progress animation is closed, and the reply's flag is parsed as an integer. A flag
 * of 0 checks the off button, 1 checks the on button, and any other number opens the offline page
 * instead.
 */
package com.bradaza.set;

import android.content.Intent;

import com.bradaza.Loading;
import com.bradaza.tool.WriteToFile;
import com.bradaza.net.AbsRequest;

import org.json.JSONException;
import org.json.JSONObject;

class LimitCloseLoadCallback implements AbsRequest.RequestServerListener {
    final LimitCloseSetActivity activity;

    LimitCloseLoadCallback(LimitCloseSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(Object result) {
        // Closed before the null check, so the animation ends even with no reply.
        Loading.instance.finish(); //关闭进度条动画
        JSONObject data = (JSONObject) result;
        if (data != null) {
            try {
                // For example, flag "1" checks yesClose, while "-1" or "5" reach the default
                // branch.
                switch (Integer.parseInt(data.getString("flag"))) {
                    case 0: //关

                        // setChecked also notifies the RadioGroup's check listener, so the
                        // selection is treated like a user choice.
                        activity.notClose.setChecked(true);
                        break;

                    case 1://开

                        activity.yesClose.setChecked(true);
                        break;

                    default:
                        //跳转到设备离线页面

                        Intent intent = new Intent(activity,
                                OfflineShebActivity.class);
                        // The offline page is started on top of this activity, which is not
                        // finished.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                        break;
                }
            } catch (JSONException e) {
                // A missing flag is only logged, so no button is checked and no page opens.
                WriteToFile.write("-----" + e.getMessage());
            }
        }
    }
}
