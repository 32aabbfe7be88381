/*
 * Handles the server reply to a password change. It closes the loading screen and reads the
 * integer "flag". On 1 it saves the pending password under "Password" in preferences and closes
 * the screen. Flag 0 or a null reply shows a failure toast.
 */
package com.bradaza;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.bradaza.net.AbsRequest;
import com.bradaza.tool.WriteToFile;

import org.json.JSONException;
import org.json.JSONObject;

class PasswordUpdateCallback implements AbsRequest.RequestServerListener {
    final UpatePassword owner;

    PasswordUpdateCallback(UpatePassword owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(Object result) {
        Loading.instance.finish();
        JSONObject json = (JSONObject)result;
        if(json != null) {
            // If "flag" is missing or not an int, the error is written to the log file and flag
            // stays 0, so the reply counts as a failure.
            int flag = 0;

            try {
                flag = json.getInt("flag");
            } catch (JSONException e) {
                WriteToFile.write("-----" + e.getMessage());
            }

            // Flag values other than 0 and 1 show nothing and leave the screen open.
            switch(flag) {
            case 0:
                Toast.makeText(this.owner, "修改失败", Toast.LENGTH_LONG).show();
                break;
            case 1:
                Toast.makeText(this.owner, "修改成功", Toast.LENGTH_LONG).show();
                SharedPreferences.Editor editor = this.owner.prefs.edit();
                editor.putString("Password", this.owner.pendingPassword);
                // commit writes synchronously, so the password is stored before the screen
                // finishes.
                editor.commit();
                this.owner.finish();
            }
        } else {
            Toast.makeText(this.owner, "修改失败", Toast.LENGTH_LONG).show();
        }

    }
}
