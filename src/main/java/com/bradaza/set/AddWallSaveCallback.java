/*
 * Turns the server reply to an add request from AddWallActivity into feedback for the user. The
 * progress animation is closed, the reply's flag string is copied into the activity's pendingData
 * field, and its number picks the outcome: 0 shows the add-failed message, and 1 shows the success
 * message and closes the page. A null reply only closes the animation.
 */
package com.bradaza.set;

import com.bradaza.Loading;
import com.bradaza.tool.WriteToFile;
import com.bradaza.net.AbsRequest;

import org.json.JSONException;
import org.json.JSONObject;

class AddWallSaveCallback implements AbsRequest.RequestServerListener {
    final AddWallActivity activity;

    AddWallSaveCallback(AddWallActivity adv) {
        this.activity = adv;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(Object result) {
        // Closed before the null check, so the animation ends even when no reply or no flag
        // arrives.
        Loading.instance.finish(); //关闭进度条动画
        JSONObject data = (JSONObject) result;
        if (data != null) {
            try {

                activity.pendingData = data.getString("flag");
            } catch (JSONException e) {

                WriteToFile.write("-----" + e.getMessage());
                // Returning skips the switch, because pendingData would still hold whatever an
                // earlier reply left there.
                return;
            }
            // Only 0 and 1 are handled; any other number shows nothing and leaves the page open.
            switch (Integer.parseInt(activity.pendingData)) { //接口数据：flag----0失败  1成功

                case 0: //添加失败

                    activity.mapHelper.showMessage("添加失败");
                    break;

                case 1: //添加成功

                    activity.mapHelper.showMessage("添加成功");

                    // The page closes only on success, so after a failure it stays on screen.
                    activity.finish(); //关闭本页面

                    break;

            }
        }
    }
}
