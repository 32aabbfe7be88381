/*
 * Reports whether the device has an active network that is connected.
 */
package com.bradaza.realtime.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device is on a network.
 */
public class NetworkUtil {

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, which gives false; an active network counts
        // only once it is connected.
        return info != null && info.isConnected();
    }
}
