/*
 * Fills DearPhoneSetActivity's three contact name and phone fields from the server reply. After
 * closing the shared loading dialog, it reads the JSON "flag" string into pendingData. An empty or
 * "-1" flag opens OfflineShebActivity. Any other flag is split on commas into name and phone
 * pairs, which are written to the text fields in order.
 */
package com.bradaza.set;

import android.content.Intent;

import com.bradaza.Loading;
import com.bradaza.net.AbsRequest;
import com.bradaza.tool.WriteToFile;

import org.json.JSONException;
import org.json.JSONObject;

class DearPhoneSetLoadCallback implements AbsRequest.RequestServerListener {

    final DearPhoneSetActivity activity;

    DearPhoneSetLoadCallback(final DearPhoneSetActivity activity) {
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
            try {
                activity.pendingData = myJsonObject.getString("flag");
                // The offline screen is started without finishing this activity, so it stays on
                // the back stack.
                if (activity.pendingData.equals("")
                        || activity.pendingData.equals("-1")) {
                    Intent intent = new Intent(activity,
                            OfflineShebActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                } else {
                    // The -1 limit keeps trailing empty fields. For example, "n1,p1,n2,p2,," gives
                    // six entries, and the last two are empty, so contact 3's fields are cleared.
                    // The fields map as [0]/[1] to contact 1, [2]/[3] to contact 2 and [4]/[5] to
                    // contact 3.
                    String[] list = activity.pendingData.split(",", -1);
                    activity.contact1Name.setText(list[0]);
                    activity.contact1Phone.setText(list[1]);
                    activity.contact2Name.setText(list[2]);
                    activity.contact2Phone.setText(list[3]);
                    activity.contact3Name.setText(list[4]);
                    activity.contact3Phone.setText(list[5]);
                }
            } catch (JSONException e) {
                // Only a missing "flag" key is caught here and logged. No field is touched in that
                // case.
                WriteToFile.write("-----" + e.getMessage());
            }
        }
    }
}
