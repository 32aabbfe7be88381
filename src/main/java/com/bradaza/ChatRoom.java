package com.bradaza;

import android.app.Activity;

/**
 * The chat room screen that Home's ChatRoomHandler opens. Nothing sends that handler a message, and
 * the rest of the chat room (ChatRoom* helpers) stays out of the build, see the README.
 */
public class ChatRoom extends Activity {
}
