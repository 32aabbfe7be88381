/*
 * Applies chat events to the ChatRoom's views, keyed by msg.what. Code 2 marks the room
 * disconnected and shows a connection-failure toast. Code 1 appends a received Message and scrolls
 * to it, code 4 sets the volume image level, and code 3 warns that a recording was too short.
 * Codes 1 and 2 match the ones ChatRoomMessageListener and ChatRoomConnectTask post.
 */
package com.bradaza;

import android.graphics.drawable.LevelListDrawable;
import android.os.Handler;
import android.widget.Toast;

class ChatRoomHandler2 extends Handler {


    final ChatRoom room;

    ChatRoomHandler2(ChatRoom room) {
        this.room = room;
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 2:
                room.connected = false;
                room.connectingDialog.dismiss();
                Toast.makeText(room, "连接失败！服务器未开启",
                        Toast.LENGTH_SHORT).show();
                break;
            case 1:
                com.bradaza.entity.Message message = (com.bradaza.entity.Message) msg.obj;
                // A message whose id equals the user's id also fills nameView from the
                // "PersonName" pref, empty if unset. It also closes connectingDialog if that
                // dialog is still showing.
                if (room.user.getId() == message.getId()) {
                    room.nameView.setText(room.prefs.getString("PersonName", "")
                            .toString());
                    if (room.connectingDialog.isShowing()) {
                        room.connectingDialog.dismiss();
                    }
                }
                room.connected = true;
                room.messages.add(message);

                if (room.waitDialog.isShowing()) {
                    room.waitDialog.dismiss();
                }
                room.messageAdapter.notifyDataSetChanged();
                // Scrolls to the newest message; the list is non-empty here because a message was
                // just added.
                room.messageListView.setSelection(room.messages.size() - 1);
                break;
            case 4:
                // msg.obj must be an Integer, and volumeImage must hold a LevelListDrawable, or
                // the casts throw.
                int database = (Integer) msg.obj;
                LevelListDrawable drawable = (LevelListDrawable) room.volumeImage
                        .getDrawable();
                drawable.setLevel(database);
                break;
            case 3:
                Toast.makeText(room, "录音时间太短！", Toast.LENGTH_SHORT)
                        .show();
                break;
            default:
                break;
        }
    }

}
