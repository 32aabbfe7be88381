/*
 * Sends a recorded voice file on a background thread through the chat room's sender, stamped with
 * the time recording started. If sending throws, the failure is logged, the progress dialog is
 * closed, the file is deleted, the recorder is released and the chat room's recording state is
 * reset.
 */
package com.bradaza;

import com.bradaza.tool.WriteToFile;

/**
 * 语音发送线程
 */
class AudioSendRunnable implements Runnable {
	final ChatRoom.RecordSession session;
	private final long sendTime;

	AudioSendRunnable(ChatRoom.RecordSession session, long startTime) {
		this.session = session;
		this.sendTime = startTime;
	}

	@Override
	public void run() {
		try {
			session.chatRoom.sender.send(session.file,sendTime);
		} catch (Exception e) {
			WriteToFile.write("-----"+e.getMessage());
			if (session.chatRoom.progressDialog.isShowing()) {
				session.chatRoom.progressDialog.dismiss();
			}
			// The file and the recorder may already be null, so each is checked before its
			// cleanup.
			if (session.file != null) {
				session.file.delete();
			}
			if (session.recorder != null) {
				session.recorder.release();
			}
			session.chatRoom.resetRecording();
		}
	}
}
