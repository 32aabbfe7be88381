/*
 * Hides the talk panel when the visible height falls more than 50 short of the root height, and
 * shows it otherwise.
 */
package com.bradaza;

import android.view.View;

class KeyboardVisibilityRunnable implements Runnable {
    final ResizeLayout layout;
    private final int rootHeight;

    private final int visibleHeight;

    KeyboardVisibilityRunnable(ResizeLayout layout, int rootHeight, int visibleHeight) {
        this.layout = layout;
        this.rootHeight = rootHeight;
        this.visibleHeight = visibleHeight;
    }

    @Override
    public void run() {
        // Example: root 1000 and visible 600 leave a gap of 400, which is over 50, so the panel is
        // hidden. A gap of exactly 50 keeps it visible.
        if (this.rootHeight - this.visibleHeight > 50) {
            this.layout.findViewById(R.id.talk_panel).setVisibility(View.GONE);
        } else {
            this.layout.findViewById(R.id.talk_panel).setVisibility(View.VISIBLE);
        }

    }
}
