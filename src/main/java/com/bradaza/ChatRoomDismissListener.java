/*
 * View click listener that only dismisses the room's popupDialog.
 */
package com.bradaza;

import android.view.View;

class ChatRoomDismissListener implements View.OnClickListener {


    final ChatRoom room;

    ChatRoomDismissListener(ChatRoom room) {
        this.room = room;
    }

    @Override
    public void onClick(View v) {
        room.popupDialog.dismiss();
    }
}
