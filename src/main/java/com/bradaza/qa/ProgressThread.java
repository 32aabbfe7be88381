/*
 * Background loop that sends empty message 0 to the video activity's handler about once per second
 * while playStatus is non-zero. The loop ends at the first check after playStatus becomes 0, and
 * an interrupt only cuts one sleep short.
 */
package com.bradaza.qa;

import com.bradaza.tool.WriteToFile;

class ProgressThread extends Thread {

    final VedioActivity activity;

    ProgressThread(VedioActivity vedioActivity) {
        this.activity = vedioActivity;
    }

    @Override
    public void run() {
        while (activity.playStatus != 0) {
            activity.handler.sendEmptyMessage(0);
            System.out.println("sendEmptyMessage");
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                WriteToFile.log("-----" + e.getMessage());
            }
        }
    }
}
