/*
 * Fills WhiteSetActivity's fifteen name and phone input pairs from the server reply. After closing
 * the loading dialog, it stores the JSON "flag" string in note. An empty or "-1" flag opens
 * OfflineShebActivity. Any other flag is split on commas and written pair by pair into the inputs.
 */
package com.bradaza.set;

import android.content.Intent;

import com.bradaza.Loading;
import com.bradaza.net.AbsRequest;
import com.bradaza.tool.WriteToFile;

import org.json.JSONException;
import org.json.JSONObject;

class WhiteSetLoadCallback implements AbsRequest.RequestServerListener {

    final WhiteSetActivity activity;

    WhiteSetLoadCallback(final WhiteSetActivity activity) {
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
                activity.note = flag;
                // The offline screen is started without finishing this activity.
                if (activity.note.equals("")
                        || activity.note.equals("-1")) {
                    Intent intent = new Intent(activity,
                            OfflineShebActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                } else {
                    // The -1 limit keeps trailing empty fields, so blank entries at the end still
                    // fill their inputs with empty text.
                    String[] list = activity.note.split(",", -1);
                    // Pair k uses fields 2k-2 and 2k-1. Pair 1 is [0] and [1], and pair 15 is [28]
                    // and [29], so thirty fields cover all fifteen pairs.
                    activity.nameInput1.setText(list[0]);
                    activity.phoneInput1.setText(list[1]);

                    activity.nameInput2.setText(list[2]);
                    activity.phoneInput2.setText(list[3]);

                    activity.nameInput3.setText(list[4]);
                    activity.phoneInput3.setText(list[5]);

                    activity.nameInput4.setText(list[6]);
                    activity.phoneInput4.setText(list[7]);

                    activity.nameInput5.setText(list[8]);
                    activity.phoneInput5.setText(list[9]);

                    activity.nameInput6.setText(list[10]);
                    activity.phoneInput6.setText(list[11]);

                    // Pair 7 uses fields 12 and 13, following the same 2k-2 and 2k-1 rule.
                    activity.nameInput7.setText(list[12]);
                    activity.phoneInput7.setText(list[13]);

                    activity.nameInput8.setText(list[14]);
                    activity.phoneInput8.setText(list[15]);

                    activity.nameInput9.setText(list[16]);
                    activity.phoneInput9.setText(list[17]);

                    activity.nameInput10.setText(list[18]);
                    activity.phoneInput10.setText(list[19]);

                    activity.nameInput11.setText(list[20]);
                    activity.phoneInput11.setText(list[21]);

                    activity.nameInput12.setText(list[22]);
                    activity.phoneInput12.setText(list[23]);

                    activity.nameInput13.setText(list[24]);
                    activity.phoneInput13.setText(list[25]);

                    activity.nameInput14.setText(list[26]);
                    activity.phoneInput14.setText(list[27]);

                    activity.nameInput15.setText(list[28]);
                    activity.phoneInput15.setText(list[29]);
                }
            } catch (JSONException e) {
                // A missing "flag" key is only logged and all inputs keep their text.
                WriteToFile.write("-----" + e.getMessage());
            }
        }
    }
}
