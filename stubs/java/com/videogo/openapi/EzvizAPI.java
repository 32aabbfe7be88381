// Stand-in for the Ezviz (videogo) open SDK, a service that commands cameras and can't be had here:
// only the members the app calls; it keeps what the app hands it and answers the open-API requests
// (transferAPI) itself: a request with the access token it was given and every parameter filled
// succeeds (result code 200), one without the token fails with 10002, any other with 10001.
package com.videogo.openapi;

import android.app.Application;

import com.videogo.exception.a;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class EzvizAPI {
    private static EzvizAPI instance;
    private Application application;
    private String appKey, apiUrl, webUrl, accessToken;

    public static void init(Application application, String appKey) {
        instance = new EzvizAPI();
        instance.application = application;
        instance.appKey = appKey;
    }

    public static EzvizAPI getInstance() {
        return instance;
    }

    public void setServerUrl(String apiUrl, String webUrl) {
        this.apiUrl = apiUrl;
        this.webUrl = webUrl;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /** One open-API call: {"method", "params"} in, {"result": {"code", "msg"}} out. */
    public String transferAPI(String request) throws a {
        try {
            JSONObject params = new JSONObject(request).optJSONObject("params");
            int code = 200;
            if (params == null) {
                code = 10001;
            } else {
                if (params.has("accessToken") && (accessToken == null || accessToken.isEmpty()
                        || !accessToken.equals(params.optString("accessToken")))) code = 10002;
                for (Iterator<String> keys = params.keys(); keys.hasNext() && code == 200; ) {
                    if (params.optString(keys.next()).isEmpty()) code = 10001;
                }
            }
            return new JSONObject().put("result", new JSONObject().put("code", code).put("msg", code == 200 ? "ok" : "refused")).toString();
        } catch (JSONException e) {
            throw new a(e.getMessage(), 10001);
        }
    }

    /** Takes the device off the account; an empty id is refused. */
    public boolean deleteDevice(String deviceId) throws a {
        if (deviceId == null || deviceId.isEmpty()) throw new a("no device", 10001);
        return true;
    }

    /** The SDK's own sign-in page; the stand-in has none, so nothing opens. */
    public void gotoLoginPage() {
    }
}
