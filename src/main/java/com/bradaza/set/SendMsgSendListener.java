/*
 * Send button handler for SendMsgActivity. It passes the input text to sendMessage, or shows a
 * long toast asking for input when the box is empty.
 */
package com.bradaza.set;

import android.view.View;
import android.widget.Toast;

class SendMsgSendListener implements View.OnClickListener {
    final SendMsgActivity activity;

    SendMsgSendListener(SendMsgActivity activity) {
        this.activity = activity;
    }
    //发送按钮监听器
    @Override
    public void onClick(View view) {

        String message = activity.messageInput.getText().toString();

        // Only the exact empty string is refused; a message of spaces is still sent.
        if (message.equals("")) {

            Toast.makeText(activity, "请先输入信息", Toast.LENGTH_LONG).show();
        } else {

            activity.sendMessage(message);
        }
    }
}
