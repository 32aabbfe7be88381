/*
 * Bridges the chat client's callback to the UI. It wraps each Message in an android.os.Message
 * with what = 1 and sends it to the room's handler, which it reaches through the connect task.
 */
package com.bradaza;

import com.bradaza.callback.MessageListener;
import com.bradaza.entity.Message;

class ChatRoomMessageListener implements MessageListener {


    final ChatRoomConnectTask task;

    ChatRoomMessageListener(ChatRoomConnectTask chatRoomConnectTask) {
        task = chatRoomConnectTask;
    }

    @Override
    public void onMessage(Message message) {
        android.os.Message msg = task.room.handler.obtainMessage();
        msg.what = 1;
        msg.obj = message;
        task.room.handler.sendMessage(msg);
    }
}
