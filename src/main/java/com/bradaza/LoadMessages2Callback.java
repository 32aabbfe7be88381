/*
 * Handles the first batch of chat messages. It appends each reply message not already in
 * Chatting's list, by ChatMessage equality. It then records the chat IDs at both ends of the list
 * and refreshes the adapter.
 */
package com.bradaza;

import com.bradaza.entity.ChatMessage;
import com.bradaza.net.AbsRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;

/**
 * 起始聊天信息的返回：装入列表并记下首末两条的ID
 */
class LoadMessages2Callback implements AbsRequest.RequestServerListener {
	final Chatting chatting;

	LoadMessages2Callback(Chatting chatting) {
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
				// contains uses ChatMessage.equals, so duplicate detection depends on how that
				// class defines equality.
				if (!chatting.messages.contains(message)) {
					chatting.messages.add(message);
				}
			}
			// The guard avoids NoSuchElementException from getFirst or getLast when both the list
			// and the reply are empty.
			if (!chatting.messages.isEmpty()) {
				chatting.firstMessageId = chatting.messages.getFirst().getChatId();
				chatting.lastMessageId = chatting.messages.getLast().getChatId();
			}
			chatting.chattingAdapter.notifyDataSetChanged();
		}
	}
}
