/*
 * Each completed pull on the chat list asks Chatting for older messages.
 */
package com.bradaza;

/**
 * 下拉列表时查看更早的聊天信息
 */
class RefreshListener implements MyListView.OnRefreshListener {
	final Chatting chatting;

	RefreshListener(Chatting chatting, MyListView listView) {
		this.chatting = chatting;
	}

	@Override
	public void onRefresh() {
		chatting.loadOlderMessages();
	}
}
