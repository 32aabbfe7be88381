/*
 * Drives the verify-code countdown of ResetPasswordActivity one second at a time. Every message
 * calls startCountdown. While countdownSeconds is above zero it schedules the next message 1000 ms
 * later and decrements. At zero it restores the fetch button's text and enables it.
 */
package com.bradaza.realtime.activity;

import android.os.Handler;
import android.os.Message;

import com.bradaza.realtime.R;

class VerifyCodeCountdownHandler extends Handler {
    final ResetPasswordActivity activity;

    VerifyCodeCountdownHandler(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.startCountdown();
        if (activity.countdownSeconds > 0) {
            // Scheduled before the decrement: starting at 60, messages run with 60 down to 1
            // scheduling again, and the 61st, seeing 0, resets the button.
            sendEmptyMessageDelayed(0, 1000);
            activity.countdownSeconds--;
        } else {
            activity.fetchCodeButton.setText(R.string.fetch_verify_code);
            activity.fetchCodeButton.setEnabled(true);
        }
    }
}
