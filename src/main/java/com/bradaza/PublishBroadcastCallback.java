/*
 * Request listener for publishing a broadcast. On the result it closes Loading and reads the
 * integer flag from the JSON reply. Flag 0 or a missing reply shows a toast. Flag 1 returns the
 * entered title and content to the caller with result code 2 and finishes Fabu_Broadcast.
 */
package com.bradaza;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.bradaza.net.AbsRequest;
import com.bradaza.tool.WriteToFile;

import org.json.JSONException;
import org.json.JSONObject;

class PublishBroadcastCallback implements AbsRequest.RequestServerListener {
    final Fabu_Broadcast activity;

    PublishBroadcastCallback(Fabu_Broadcast activity) {
        this.activity=activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResult(Object result) {
        JSONObject jsonObject = (JSONObject) result;
        // Defaults to 0, so a reply without flag takes the toast branch.
        int flag = 0;
        Loading.instance.finish();
        if (jsonObject != null) {
            try {
                flag = jsonObject.getInt("flag");
            } catch (JSONException e) {
                // A parse error is only logged to the file, and flag keeps its default.
                WriteToFile.write("-----"+e.getMessage());
            }
            // Flags other than 0 and 1 do nothing and leave the screen open.
            switch (flag) {
                case 0:
                    Toast.makeText(activity, "", Toast.LENGTH_LONG).show();
                    break;
                case 1:
                    // Title and content are read again from the edit fields, not from the reply.
                    String title=activity.titleEdit.getText().toString();
                    String  content=  activity.contentEdit.getText().toString();
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("title",title);
                    bundle.putString("content",content);
                    intent.putExtras(bundle);
                    activity.setResult(2, intent);
                    activity.finish();
                    break;
            }
        } else {
            Toast.makeText(activity, "", Toast.LENGTH_LONG).show();
        }
    }
}
