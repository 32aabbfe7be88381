package com.bradaza;

/**
 * 调用聊天页面的刷新
 */
class ChatRefreshRunnable implements Runnable {
	final Chatting chatting;

	ChatRefreshRunnable(Chatting chatting) {
		this.chatting = chatting;
	}

	/**
	 * Runs updateAmplitude on whatever thread posts or runs this runnable.
	 */
	@Override
	public void run() {
		chatting.updateAmplitude();
	}
}
