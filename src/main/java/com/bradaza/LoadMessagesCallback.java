/*
 * Handles a poll for newer chat messages. It appends reply messages not already shown and moves
 * lastMessageId to each one added. It fills firstMessageId only if it is still empty, then
 * refreshes the adapter.
 */
package com.bradaza;

import com.bradaza.entity.ChatMessage;
import com.bradaza.net.AbsRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;

/**
 * 最新聊天信息的返回：追加到列表末尾
 */
class LoadMessagesCallback implements AbsRequest.RequestServerListener {
	final Chatting chatting;

	LoadMessagesCallback(Chatting chatting) {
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
			for (ChatMessage message : list) {
				// 两次轮询可能取回同一条信息
				if (!chatting.messages.contains(message)) {
					chatting.messages.add(message);
					// Tracks the last message added, in reply order. Example: for a reply [7, 8,
					// 9] where 9 is already shown, lastMessageId ends at 8.
					chatting.lastMessageId = message.getChatId();
				}
			}
			// Fills the first ID only when nothing set it before, so the oldest loaded message
			// keeps its place.
			if (chatting.firstMessageId.equals("") && !chatting.messages.isEmpty()) {
				chatting.firstMessageId = chatting.messages.getFirst().getChatId();
			}
			chatting.chattingAdapter.notifyDataSetChanged();
		}
	}
}
