/*
 * Handles the reply submission. onStart opens the Loading screen, and onResult closes it and reads
 * the integer "flag". On 1 it shows a success toast and finishes with result code 1 and an
 * "isAnwser" extra of "1". Flag 0 or a null reply shows a failure toast.
 */
package com.bradaza;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.bradaza.net.AbsRequest;
import com.bradaza.tool.WriteToFile;

import org.json.JSONException;
import org.json.JSONObject;

class ReplyCallback implements AbsRequest.RequestServerListener {
    final Release_OfflineMsg owner;

    ReplyCallback(Release_OfflineMsg owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        Intent intent = new Intent(this.owner, Loading.class);
        intent.putExtra("Prompt", "正在提交，请稍候");
        this.owner.startActivity(intent);
    }

    @Override
    public void onResult(Object result) {
        Loading.instance.finish();
        JSONObject json = (JSONObject)result;
        if (json != null) {
            // A missing or non-int "flag" is logged and leaves this at 0, so the reply counts as a
            // failure.
            int jsonObject = 0;

            try {
                jsonObject = json.getInt("flag");
            } catch (JSONException e) {
                WriteToFile.write("-----" + e.getMessage());
            }

            // Any other flag value closes Loading without a message and keeps the screen open.
            switch(jsonObject) {
                case 0:
                    Toast.makeText(this.owner, "回复失败", Toast.LENGTH_LONG).show();
                    break;
                case 1:
                    Toast.makeText(this.owner, "回复成功", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The key is spelled "isAnwser", and the caller must read it with that exact
                    // spelling.
                    bundle.putString("isAnwser", "1");
                    intent.putExtras(bundle);
                    this.owner.setResult(1, intent);
                    this.owner.finish();
            }

        } else {
            Toast.makeText(this.owner, "回复失败", Toast.LENGTH_LONG).show();
        }
    }
}
