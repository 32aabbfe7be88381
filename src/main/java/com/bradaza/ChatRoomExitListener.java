/*
 * Click handler that leaves the chat. It closes the room's client, runs FileDealTool.cleanUp,
 * finishes the ChatRoom and then ends the process with System.exit(0).
 */
package com.bradaza;

import android.view.View;

import com.bradaza.tool.FileDealTool;

class ChatRoomExitListener implements View.OnClickListener {

    final ChatRoom room;

    ChatRoomExitListener(ChatRoom room) {
        this.room = room;
    }

    @Override
    public void onClick(View v) {
        room.client.close();
        FileDealTool.cleanUp();
        room.finish();
        System.exit(0);
    }
}
