/*
 * Handles the send reply: flag 1 triggers a load of the newest messages, so the sent message comes
 * back from the server.
 */
package com.bradaza;

import android.widget.Toast;

import com.bradaza.net.AbsRequest;

import org.json.JSONObject;

/**
 * 发送聊天信息的返回：成功后取回最新的信息，失败时提示
 */
class SendMessageCallback implements AbsRequest.RequestServerListener {
	final Chatting chatting;

	SendMessageCallback(Chatting chatting) {
		this.chatting = chatting;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResult(Object result) {
		JSONObject obj = (JSONObject) result;
		// A null reply, a missing flag or any value other than 1 counts as failure and shows a
		// toast.
		if (obj != null && obj.optInt("flag") == 1) {
			chatting.loadNewMessages();
		} else {
			Toast.makeText(chatting, "发送失败", Toast.LENGTH_SHORT).show();
		}
	}
}
