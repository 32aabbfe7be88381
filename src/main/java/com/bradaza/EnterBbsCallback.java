/*
 * Handles the reply to entering the chat room; on success it does nothing.
 */
package com.bradaza;

import android.widget.Toast;

import com.bradaza.net.AbsRequest;

import org.json.JSONObject;

/**
 * 进入聊天室的返回：失败时提示
 */
class EnterBbsCallback implements AbsRequest.RequestServerListener {
	final Chatting chatting;

	EnterBbsCallback(Chatting chatting) {
		this.chatting = chatting;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResult(Object result) {
		JSONObject obj = (JSONObject) result;
		// optInt gives 0 when "flag" is missing, so a missing flag counts as failure, the same as
		// a null reply.
		if (obj == null || obj.optInt("flag") == 0) {
			Toast.makeText(chatting, "进入聊天室失败", Toast.LENGTH_SHORT).show();
		}
	}
}
