/*
 * Click handler that closes SendMsgActivity without sending or saving anything.
 */
package com.bradaza.set;

import android.view.View;

class SendMsgFinishListener implements View.OnClickListener {

    final SendMsgActivity activity;

    SendMsgFinishListener(SendMsgActivity activity) {
        this.activity = activity;
    }

    //发送信息退出按钮监听器
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
