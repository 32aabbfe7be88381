/*
 * Runnable that connects the ChatRoom's client for its user and routes incoming messages through
 * ChatRoomMessageListener. An IOException posts what = 2 to the room's handler.
 */
package com.bradaza;

import java.io.IOException;

class ChatRoomConnectTask implements Runnable {
    final ChatRoom room;

    ChatRoomConnectTask(ChatRoom room) {
        this.room = room;
    }

    @Override
    public void run() {
        try {
            room.client.connect(room.user, new ChatRoomMessageListener(this));
        } catch (IOException e) {
            room.handler.sendEmptyMessage(2);
        }
    }

}
