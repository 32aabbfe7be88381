/*
 * Handles the person-record reply for Userinfo. onResult parses the JSON object into HSPersonData
 * with Gson and writes its dous into userinfo.preferences. A null reply does nothing.
 */
package com.bradaza;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.bradaza.entity.HSPersonData;
import com.bradaza.net.AbsRequest;

import org.json.JSONObject;

/**
 * Caches the "dous" value of the person record in the "LoginInfo" prefs.
 */
class UserInfoDousCallback implements AbsRequest.RequestServerListener {

    private final Userinfo userinfo;

    UserInfoDousCallback(Userinfo userinfo) {
        this.userinfo = userinfo;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResult(Object result) {
        JSONObject jObj = (JSONObject) result;
        if (jObj != null) {
            Gson gson = new Gson();
            HSPersonData personData = gson.fromJson(jObj.toString(), HSPersonData.class);
            // The write is skipped when parsing yields null or the person code is exactly the
            // empty string; a null person code still passes this check.
            if (personData != null && (!"".equals(personData.getPersonCode()))) {
                SharedPreferences.Editor editor = userinfo.preferences.edit();
                editor.putString("dous", personData.getDous());
                editor.commit();
            }
        }
    }
}
