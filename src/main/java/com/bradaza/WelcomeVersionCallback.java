/*
 * Decides at startup whether to offer an update by comparing the server's "version" with the
 * installed version name. onResult stores the reply's version in welcome.latestVersion and
 * compares the dot-separated parts in order. All three parts equal calls startMainDelayed, a
 * third-part difference calls showUpdateDialog(true), and a first- or second-part difference calls
 * showUpdateDialog(false).
 */
package com.bradaza;

import com.bradaza.net.AbsRequest;
import com.bradaza.tool.WriteToFile;

import org.json.JSONException;
import org.json.JSONObject;

class WelcomeVersionCallback implements AbsRequest.RequestServerListener {


    final Welcome welcome;

    WelcomeVersionCallback(Welcome welcome) {
        this.welcome = welcome;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResult(Object result) {


        JSONObject jObj = (JSONObject) result;
        if (jObj != null) {
            try {
                welcome.latestVersion = jObj.getString("version");
            } catch (JSONException e) {
                WriteToFile.write("-----" + e.getMessage());
            }
        }
        String version = welcome.getVersionName();
        // Example: "1.20" has length 4 and becomes "1.20.00", giving three parts to compare. An
        // empty latestVersion skips the comparison and continues straight to startMainDelayed.
        if (welcome.latestVersion.length() == 4) {
            welcome.latestVersion += ".00";
        }
        if ("".equals(welcome.latestVersion)) {
            welcome.startMainDelayed();
            return;
        }
        String[] nArr = welcome.latestVersion.split("\\.");
        String[] oArr = version.split("\\.");
        if (part(nArr, 0).equals(part(oArr, 0))) {
            if (part(nArr, 1).equals(part(oArr, 1))) {
                if (part(nArr, 2).equals(part(oArr, 2))) {
                    welcome.startMainDelayed();
                } else {
                    welcome.showUpdateDialog(true);
                }
            } else {
                welcome.showUpdateDialog(false);
            }
        } else {
            welcome.showUpdateDialog(false);
        }
    }

    // A missing part reads as an empty string.
    private static String part(String[] parts, int index) {
        return index < parts.length ? parts[index] : "";
    }
}
