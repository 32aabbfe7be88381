/*
 * Click listener that sets the room's panelView to GONE when it is visible; any other state is
 * left unchanged.
 */
package com.bradaza;

import android.view.View;

class ChatRoomHidePanelListener implements View.OnClickListener {


    final ChatRoom room;

    ChatRoomHidePanelListener(ChatRoom room) {
        this.room = room;
    }

    @Override
    public void onClick(View arg0) {
        if (room.panelView.getVisibility() == View.VISIBLE) {
            room.panelView.setVisibility(View.GONE);
        }
    }

}
