/*
 * Callback for MainActivity's RongIM connection attempt. On success it logs the user id and sets
 * the global XApp.mIMConnected flag to true. A connect error or an incorrect token sets the flag
 * to false.
 */
package com.bradaza.attendance;

import com.bradaza.XApp;
import com.bradaza.tool.LogUtils;

import io.rong.imlib.RongIMClient;

class MainImConnectCallback extends RongIMClient.ConnectCallback {
	final MainActivity activity;

	MainImConnectCallback(MainActivity activity, String token) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(String userId) {
		onConnected(userId);
	}

	public void onConnected(String str) {
		LogUtils.log(MainActivity.TAG, "connect() onSuccess str="+str);

		XApp.mIMConnected = true;
	}

	@Override
	public void onError(RongIMClient.ErrorCode code) {
		LogUtils.log(MainActivity.TAG, "onError code=" + code.getMessage());

		XApp.mIMConnected = false;
	}

	@Override
	public void onTokenIncorrect() {
		LogUtils.log(MainActivity.TAG, "onTokenIncorrect");

		XApp.mIMConnected = false;
	}
}
