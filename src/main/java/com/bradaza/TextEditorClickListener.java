/*
 * A tap on the message editor hides the expression pager so the keyboard has the space.
 */
package com.bradaza;

import android.view.View;

/**
 * 点击输入框时收起表情窗口
 */
class TextEditorClickListener implements View.OnClickListener {
	final Chatting chatting;

	TextEditorClickListener(Chatting chatting) {
		this.chatting = chatting;
	}

	@Override
	public void onClick(View v) {
		chatting.viewpagerLayout.setVisibility(View.GONE);
	}
}
