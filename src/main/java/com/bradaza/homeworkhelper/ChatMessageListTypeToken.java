/*
 * Subclassing TypeToken keeps the List<ChatMessage> type argument at runtime, so Gson can turn a
 * JSON array into a list of chat messages.
 */
package com.bradaza.homeworkhelper;

import com.google.gson.reflect.TypeToken;
import com.bradaza.homeworkhelper.entity.ChatMessage;

import java.util.List;

class ChatMessageListTypeToken extends TypeToken<List<ChatMessage>> {
	final DiscussionActivity activity;

	ChatMessageListTypeToken(DiscussionActivity discussionActivity) {
		this.activity = discussionActivity;
	}
}
