/*
 * Reports the result of sending a message from SendMsgActivity. After the progress animation is
 * closed, the reply's flag string is stored in the activity's content field and parsed. The
 * outcome is shown through mapHelper: 0 shows the save-failed message and 1 shows the
 * save-succeeded message.
 */
package com.bradaza.set;

import com.bradaza.Loading;
import com.bradaza.tool.WriteToFile;
import com.bradaza.net.AbsRequest;

import org.json.JSONException;
import org.json.JSONObject;

class SendMsgSaveCallback implements AbsRequest.RequestServerListener {

    final SendMsgActivity activity;

    SendMsgSaveCallback(SendMsgActivity activity) {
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

                // content now holds the reply flag rather than message text.
                activity.content = data.getString("flag");
            } catch (JSONException e) {

                WriteToFile.write("-----" + e.getMessage());
                // The return stops the switch from parsing a content value left from earlier.
                return;
            }
            // Numbers other than 0 and 1 show nothing.
            switch (Integer.parseInt(activity.content)) { //flag 0-失败,1-成功

                case 0: //不成功

                    activity.mapHelper.showMessage("保存失败");
                    break;

                case 1: //成功

                    activity.mapHelper.showMessage("保存成功");

                    break;


            }
        }
    }
}
