/*
 * Passes each connectivity-change broadcast to every listener in the shared static list and
 * ignores other actions.
 */
package com.bradaza.mm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the registered listeners when the network connection changes.
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

	/**
	 * Static, so all receiver instances and callers share one list, and callers add to it
	 * directly.
	 */
	public static List<NetChangeListener> listeners = new ArrayList<NetChangeListener>();

	public interface NetChangeListener {
		void onNetworkChanged();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			for (NetChangeListener listener : listeners) {
				listener.onNetworkChanged();
			}
		}
	}
}
