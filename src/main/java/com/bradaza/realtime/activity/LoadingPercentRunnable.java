/*
 * Writes a pseudo-random progress percentage into the activity's loading text. It only writes when
 * the view's tag still equals the position this runnable was built with, so a runnable posted for
 * an earlier position leaves newer text alone.
 */
package com.bradaza.realtime.activity;

import com.bradaza.realtime.widget.LoadingTextView;

import java.util.Random;

class LoadingPercentRunnable implements Runnable {
    final PlayActivity activity;
    private final int position;

    LoadingPercentRunnable(PlayActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        if (activity.loadingText != null) {
            Integer tag = (Integer) activity.loadingText.getTag();
            if (tag != null && tag == position) {
                Random rand = new Random();
                LoadingTextView view = activity.loadingText;
                // nextInt(20) gives 0 to 19, so with position 40 the text ranges from "40%" to
                // "59%".
                view.setText(new StringBuilder(String.valueOf(rand.nextInt(20) + position)).append("%").toString());
            }
        }
    }
}
