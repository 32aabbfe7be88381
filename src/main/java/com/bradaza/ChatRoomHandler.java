/*
 * Handler for Home that closes its loading dialog on every message, then opens ChatRoom when what
 * is 1 or shows a long toast when what is 2.
 */
package com.bradaza;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ChatRoomHandler extends Handler {
    final Home home;

    ChatRoomHandler(Home home) {
        this.home = home;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Dismissed before the switch, so the dialog also closes for what values that no case
        // handles.
        home.loadingDialog.dismiss();
        switch (msg.what) {
            case 1:
                Intent intent = new Intent(home, ChatRoom.class);
                home.startActivity(intent);
                break;
            case 2:

                Toast.makeText(home, "", Toast.LENGTH_LONG).show();
                break;
        }
    }
}
