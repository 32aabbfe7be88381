/*
 * On every broadcast it is registered for, asks Chatting for new messages; the intent's contents
 * are ignored.
 */
package com.bradaza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到新信息的广播时取回最新的聊天信息
 */
class NoticeReceiver extends BroadcastReceiver {
	final Chatting chatting;

	NoticeReceiver(Chatting chatting) {
		this.chatting = chatting;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		chatting.loadNewMessages();
	}
}
