/*
 * Handles the server reply to saving the PartCode on the Userinfo screen. onResult always finishes
 * Loading.instance first, then reads the integer "flag". A flag of 1 locks imeiView, hides
 * barcodeButton, stores the text in preferences and shows success; a flag of 0 or a null reply
 * shows a failure toast.
 */
package com.bradaza;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.bradaza.net.AbsRequest;
import com.bradaza.tool.WriteToFile;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoPartCodeCallback implements AbsRequest.RequestServerListener {

    private final Userinfo userinfo;

    UserInfoPartCodeCallback(Userinfo userinfo) {
        this.userinfo = userinfo;
    }


    @Override
    public void onStart() {

    }

    @Override
    public void onResult(Object result) {
        Loading.instance.finish();
        JSONObject jObj = (JSONObject) result;
        if (jObj != null) {
            // flag defaults to 0, so a missing or non-integer flag is logged through WriteToFile
            // and reported as a failure. Values other than 0 and 1 show nothing.
            int flag = 0;
            try {
                flag = jObj.getInt("flag");
            } catch (JSONException e) {
                WriteToFile.write("-----" + e.getMessage());
            }
            switch (flag) {
                case 0:
                    Toast.makeText(userinfo, "保存失败", Toast.LENGTH_LONG).show();
                    break;
                case 1:
                    userinfo.imeiView.setTextColor(Color.GRAY);
                    userinfo.imeiView.setFocusableInTouchMode(false);
                    userinfo.imeiView.clearFocus();
                    userinfo.barcodeButton.setVisibility(View.GONE);

                    SharedPreferences.Editor editor = userinfo.preferences.edit();
                    // The saved value is read from imeiView when the reply arrives, after the
                    // field has been made non-editable.
                    editor.putString("PartCode", userinfo.imeiView.getText().toString());
                    editor.commit();
                    Toast.makeText(userinfo, "保存成功", Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        } else {
            Toast.makeText(userinfo, "保存失败", Toast.LENGTH_LONG).show();
        }
    }
}
