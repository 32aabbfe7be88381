// Stand-in for the Ezviz (videogo) open SDK, a service that commands cameras and can't be had here:
// only the members the app calls; it keeps what the app hands it.
package com.videogo.openapi;

import android.app.Application;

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
}
