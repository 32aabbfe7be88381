/*
 * Applies the input state on the UI thread: non-blank text shows the send button and hides the
 * attachment image, and blank text does the reverse.
 */
package com.bradaza.attendance;

import android.view.View;

class VisibilityRunnable implements Runnable {

    final InputWatcher watcher;
    private final boolean visible;


    VisibilityRunnable(InputWatcher watcher, boolean visible) {

        this.watcher = watcher;
        this.visible = visible;
    }

    public void run() {

        // Each view is null-checked on its own, so either one may be absent without affecting the
        // other.
        if (watcher.activity.sendButton != null) {

            watcher.activity.sendButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (watcher.activity.addAttachmentImage != null) {
            watcher.activity.addAttachmentImage.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }
}
