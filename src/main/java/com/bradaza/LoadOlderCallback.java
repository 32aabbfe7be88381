/*
 * Handles the reply for older chat messages. It puts them before the shown ones, updates
 * firstMessageId, and then always ends the pull-to-refresh on the chat list.
 */
package com.bradaza;

import com.bradaza.entity.ChatMessage;
import com.bradaza.net.AbsRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;

/**
 * 更早聊天信息的返回：插到列表前面，并收起下拉刷新
 */
class LoadOlderCallback implements AbsRequest.RequestServerListener {
	final Chatting chatting;

	LoadOlderCallback(Chatting chatting) {
		this.chatting = chatting;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResult(Object result) {
		JSONArray array = (JSONArray) result;
		if (array != null) {
			List<ChatMessage> list = new Gson().fromJson(array.toString(),
					new TypeToken<List<ChatMessage>>() {
					}.getType());
			// 从后往前插入，保持时间顺序
			for (int i = list.size() - 1; i >= 0; i--) {
				if (!chatting.messages.contains(list.get(i))) {
					chatting.messages.addFirst(list.get(i));
				}
			}
			if (!chatting.messages.isEmpty()) {
				chatting.firstMessageId = chatting.messages.getFirst().getChatId();
			}
			chatting.chattingAdapter.notifyDataSetChanged();
		}
		((MyListView) chatting.findViewById(R.id.chatting_listView)).onRefreshComplete();
	}
}
