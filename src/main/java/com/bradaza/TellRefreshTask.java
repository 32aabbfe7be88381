/*
 * Timer task that posts what 1 to Home's scrollHandler on each run, so the notice update is
 * handled on that handler's thread rather than the timer thread.
 */
package com.bradaza;

import android.os.Message;

import java.util.TimerTask;

class TellRefreshTask extends TimerTask {
            final TellListCallback owner;

            TellRefreshTask(TellListCallback owner) {
                this.owner=owner;
            }

            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                owner.home.scrollHandler.sendMessage(message);
            }
        }
