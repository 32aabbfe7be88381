/*
 * Drives the submit step of Release_OfflineMsg. onStart opens the Loading activity with a prompt,
 * and onResult finishes it through Loading.instance, so that field has to be set by then. On flag
 * 1 it returns the entered title and content to the caller with result code 2, along with the
 * owner's selected person, date, class codes and own person data. Flag 0 or a null reply shows a
 * failure toast and keeps the screen open.
 */
package com.bradaza;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.bradaza.net.AbsRequest;
import com.bradaza.tool.WriteToFile;

import org.json.JSONException;
import org.json.JSONObject;

class ReleaseOfflineMsgCallback implements AbsRequest.RequestServerListener {
    final Release_OfflineMsg owner;

    ReleaseOfflineMsgCallback(Release_OfflineMsg owner) {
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
            // A missing or non-int "flag" is logged to file and leaves this at 0, which is handled
            // as a failure.
            int jsonObject = 0;

            try {
                jsonObject = json.getInt("flag");
            } catch (JSONException e) {
                WriteToFile.write("-----" + e.getMessage());
            }

            // Values other than 0 and 1 do nothing, so the Loading screen closes with no message.
            switch(jsonObject) {
                case 0:
                    Toast.makeText(this.owner, "发布失败", Toast.LENGTH_LONG).show();
                    break;
                case 1:
                    String title = this.owner.titleEdit.getText().toString();
                    String content = this.owner.contentEdit.getText().toString();
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", title);
                    bundle.putString("content", content);
                    // The keys "enddate" and "recordback" carry the selected person's code and
                    // name, so a receiver must read them under these names.
                    bundle.putString("enddate", this.owner.selectedPersonCode);
                    bundle.putString("recordback", this.owner.selectedPersonName);
                    bundle.putString("recorddate", this.owner.date);
                    bundle.putString("schoolcode", this.owner.schoolCode);
                    bundle.putString("gradecode", this.owner.gradeCode);
                    bundle.putString("classcode", this.owner.classCode);
                    // "raid" is always "0" in this result.
                    bundle.putString("raid", "0");
                    bundle.putString("personname", this.owner.personName);
                    bundle.putString("PersonCode", this.owner.personCode);
                    intent.putExtras(bundle);
                    this.owner.setResult(2, intent);
                    this.owner.finish();
            }
        } else {
            Toast.makeText(this.owner, "发布失败", Toast.LENGTH_LONG).show();
        }

    }
}
