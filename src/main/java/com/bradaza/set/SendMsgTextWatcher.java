/*
 * Limits SendMsgActivity's message box to maxLength characters and shows how many remain.
 * onTextChanged records the latest text. afterTextChanged, which runs after it, updates the
 * counter and removes the newest character once the text goes over the limit.
 */
package com.bradaza.set;

import android.text.Editable;
import android.text.TextWatcher;

class SendMsgTextWatcher implements TextWatcher {
    private int selEnd;
    /**
     * Latest text seen by onTextChanged, which afterTextChanged reads to test the limit.
     */
    private CharSequence text;
    private int selStart;
    final SendMsgActivity activity;

    SendMsgTextWatcher(SendMsgActivity activity) {
        this.activity = activity;
    }

    //发送信息内容输入框监听器
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.text = s;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This can be negative for a moment: with maxLength 10 and 11 characters, the counter
        // shows -1 before trimming.
        int number = activity.maxLength - s.length();
        activity.counterText.setText("您还能输入" + number + "个字");
        this.selStart = activity.messageInput.getSelectionStart();
        this.selEnd = activity.messageInput.getSelectionEnd();
        //超出最大长度时删除刚输入的字符
        if (this.text.length() > activity.maxLength) {
            // Removes from one before the selection start up to the selection end. With a plain
            // cursor at 11, this deletes the character at index 10, the one just typed.
            s.delete(this.selStart - 1, this.selEnd);
            int tempSel = this.selEnd;
            // setText moves the cursor, so the selection is set again right after it.
            activity.messageInput.setText(s);
            activity.messageInput.setSelection(tempSel);
        }
    }
}
