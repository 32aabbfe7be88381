/*
 * Request listener for notices. It closes Loading and parses the JSON array into home.tellList.
 * When the list is non-empty, it calls showNextNotice once at once and starts a timer that fires
 * every three seconds after a three-second delay.
 */
package com.bradaza;

import com.google.gson.Gson;
import com.bradaza.net.AbsRequest;

import java.util.Timer;

import org.json.JSONArray;

class TellListCallback implements AbsRequest.RequestServerListener {
    final Home home;

    TellListCallback(Home home) {
        this.home = home;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResult(Object result) {
        Loading.instance.finish();
        if (result != null) {
            JSONArray array = (JSONArray) result;
            Gson gson = new Gson();

            home.tellList = gson.fromJson(array.toString(), new TellListTypeToken(this).getType());
            if (home.tellList.size() > 0) {
                home.showNextNotice();
                // A new Timer is made on each call, so each non-empty result adds another
                // repeating task.
                new Timer().schedule(new TellRefreshTask(this), 3000, 3000);
            }
        }

    }
}
