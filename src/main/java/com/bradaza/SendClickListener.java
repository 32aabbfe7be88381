/*
 * Builds a chat message from the editor text, with the current time, the Account and PersonName
 * preferences and Chatting's school, grade and class codes, and hands it to chatting.sendMessage.
 */
package com.bradaza;

import android.view.View;
import android.widget.AbsListView;

import com.bradaza.entity.ChatMessage;
import com.bradaza.tool.GetDateTime;

/**
 * 发送按钮：把输入框的文字（含表情）作为一条聊天信息发出
 */
class SendClickListener implements View.OnClickListener {
	final Chatting chatting;
	private final MyListView listView;

	SendClickListener(Chatting chatting, MyListView listView) {
		this.chatting = chatting;
		this.listView = listView;
	}

	@Override
	public void onClick(View v) {
		String content = chatting.textEditor.getText().toString();
		// Whitespace-only input is ignored and left in the editor.
		if (content.trim().equals("")) {
			return;
		}
		ChatMessage chatMessage = new ChatMessage();
		chatMessage.setSendTime(GetDateTime.current("yyyy-MM-dd HH:mm:ss"));
		chatMessage.setSendPersonCode(chatting.preferences.getString("Account", ""));
		chatMessage.setSendPersonName(chatting.preferences.getString("PersonName", ""));
		chatMessage.setDirection(1);
		chatMessage.setContent(content);
		chatMessage.setName("0");
		// Chat type 0 takes the text branch in ChatAdapterHost, so [fNNN] tokens in the content
		// show as images.
		chatMessage.setChatType(0);
		chatMessage.setSchoolcode(chatting.schoolCode);
		chatMessage.setGradecode(chatting.gradeCode);
		chatMessage.setClasscode(chatting.classCode);
		chatting.sendMessage(chatMessage);
		// The editor is cleared right after sendMessage is called, without waiting for the
		// server's reply.
		chatting.textEditor.setText("");
		// Always-scroll mode makes the list jump to the bottom when the new message arrives.
		listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
	}
}
