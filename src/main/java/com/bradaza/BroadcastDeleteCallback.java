/*
 * Reports the outcome of a broadcast delete request with a long toast on the Broadcast screen.
 * onResult reads the integer "flag" from the JSON reply: 1 shows success, 0 shows failure, and a
 * null reply also shows failure.
 */
package com.bradaza;

import android.widget.Toast;

import com.bradaza.net.AbsRequest;
import com.bradaza.tool.WriteToFile;

import org.json.JSONException;
import org.json.JSONObject;

class BroadcastDeleteCallback implements AbsRequest.RequestServerListener {


    final Broadcast broadcast;

    BroadcastDeleteCallback(Broadcast broadcast) {
        this.broadcast = broadcast;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResult(Object result) {
        JSONObject jObj = (JSONObject) result;
        if (jObj != null) {
            // flag starts at 0, so a reply whose flag is missing or not an integer is logged
            // through WriteToFile and reported as a failure. Other flag values show no toast.
            int flag = 0;
            try {
                flag = jObj.getInt("flag");
            } catch (JSONException e) {
                WriteToFile.write("-----" + e.getMessage());
            }
            switch (flag) {
                case 0:
                    Toast.makeText(broadcast, "删除失败", Toast.LENGTH_LONG).show();
                    break;
                case 1:
                    Toast.makeText(broadcast, "删除成功", Toast.LENGTH_LONG).show();
                    break;
            }
        } else {
            Toast.makeText(broadcast, "删除失败", Toast.LENGTH_LONG).show();
        }
    }
}
