package com.bradaza.attendance;

import com.bradaza.XApp;
import com.bradaza.tool.LogUtils;

import io.rong.imlib.RongIMClient;

/**
 * Callback for MainActivity_o's RongIM connection attempt, behaving like MainImConnectCallback. A
 * successful connect sets the shared XApp.mIMConnected flag to true and logs the user id, while an
 * error or incorrect token sets it to false. Both callbacks write the same flag, so the latest
 * result decides its value.
 */
class MainOImConnectCallback extends RongIMClient.ConnectCallback {
	final MainActivity_o activity;

	MainOImConnectCallback(MainActivity_o activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(String userId) {
		onConnected(userId);
	}

	public void onConnected(String str) {
		LogUtils.log(MainActivity_o.TAG, "connect() onSuccess str="+str);

		XApp.mIMConnected = true;
	}

	@Override
	public void onError(RongIMClient.ErrorCode code) {
		LogUtils.log(MainActivity_o.TAG, "onSuccess code=" + code.getMessage());

		XApp.mIMConnected = false;
	}

	@Override
	public void onTokenIncorrect() {
		LogUtils.log(MainActivity_o.TAG, "onTokenIncorrect");

		XApp.mIMConnected = false;
	}
}
