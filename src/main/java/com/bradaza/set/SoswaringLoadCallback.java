/*
 * Applies the SOS settings stored on the server to SoswaringTypeSetActivity. The progress
 * animation is closed and the flag is stored in account. An empty flag or "-1" opens the offline
 * page. Otherwise the flag is split into an on/off part and a level part, and each part checks the
 * matching radio button.
 */
package com.bradaza.set;

import android.content.Intent;

import com.bradaza.Loading;
import com.bradaza.tool.WriteToFile;
import com.bradaza.net.AbsRequest;

import org.json.JSONException;
import org.json.JSONObject;

class SoswaringLoadCallback implements AbsRequest.RequestServerListener {
    final SoswaringTypeSetActivity activity;

    SoswaringLoadCallback(SoswaringTypeSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(Object result) {
        Loading.instance.finish(); //关闭进度条动画
        JSONObject data = (JSONObject) result;
        // The try wraps the null check too, so a null reply simply skips to the end.
        try {
            if (data != null) {
                activity.account = data.getString("flag");
                // Both the empty string and "-1" count as offline.
                if (activity.account.equals("") || activity.account.equals("-1")) {

                    //跳转到设备离线页面

                    Intent intent = new Intent(activity,
                            OfflineShebActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                } else {

                    //flag格式：开关,报警级别
                    String[] params = activity.account.split(",", -1);
                    // Only "1" checks the open button; any other value, such as "0" or "", checks
                    // the close button.
                    if (params[0].equals("1")) {

                        activity.sosOpenRadio.setChecked(true);
                    } else {

                        activity.sosCloseRadio.setChecked(true);
                    }


                    // For example, flag "1,3" checks the open and phone-level buttons. A level
                    // outside "1" to "4", as in "1,", leaves the level buttons untouched.
                    if (params[1].equals("1")) {

                        activity.platformRadio.setChecked(true);
                    } else if (params[1].equals("2")) {

                        activity.platformMsgRadio.setChecked(true);
                    } else if (params[1].equals("3")) {

                        activity.platformPhoneRadio.setChecked(true);
                    } else if (params[1].equals("4")) {

                        activity.platformPhoneMsgRadio.setChecked(true);
                    }
                }
            }
        } catch (JSONException e) {

            WriteToFile.write("-----" + e.getMessage());
        }
    }
}
