/*
 * Timer task that posts what 1 to Home's timerHandler on each run, so the message is handled on
 * that handler's thread rather than the timer thread.
 */
package com.bradaza;

import android.os.Message;

import java.util.TimerTask;

class HomeTimerTask extends TimerTask {
    final Home home;

    HomeTimerTask(Home home) {
        this.home=home;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 1;
        HomeTimerTask.this.home.timerHandler.sendMessage(message);
    }
}
