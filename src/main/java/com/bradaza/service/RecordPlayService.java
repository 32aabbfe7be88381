/*
 * Plays one voice recording at a time on a background RecordPlayThread while an animation runs on
 * the bubble icon. Starting new playback first stops any running thread and restores the previous
 * icon. The icon, animation and bubble side are shared fields set by startPlaying, so startPlaying
 * must run before resetIcon is called directly.
 */
package com.bradaza.service;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.bradaza.R;
import com.bradaza.thread.RecordPlayThread;

public class RecordPlayService {
    private RecordPlayThread playThread;
    private AnimationDrawable animation = null;
    private ImageView voiceIcon = null;
    private int bubbleSide;

    public void startPlaying(String filePath, AnimationDrawable anim,
                             ImageView icon, int fromFlag) {
        // Stop the old thread and reset its icon while the fields still point at the old bubble;
        // once they are reassigned, the old icon can no longer be reset.
        if (playThread != null && playThread.isPlaying()) {
            playThread.setPlaying(false);
            resetIcon();
        }
        animation = anim;
        voiceIcon = icon;
        bubbleSide = fromFlag;
        playThread = new RecordPlayThread();
        // The animation starts before the thread, so anim must be non-null here.
        animation.start();
        playThread.setFilePath(filePath);
        playThread.setPlaying(true);
        playThread.start();
    }

    public void stopPlaying() {
        if (playThread != null && playThread.isAlive()) {
            playThread.setPlaying(false);
            resetIcon();
        }
    }

    public void resetIcon() {
        // A side of 0 selects the chatto drawable; any other value selects chatfrom.
        if (bubbleSide == 0) {
            voiceIcon.setBackgroundResource(R.drawable.chatto_voice_playing);
        } else {
            voiceIcon.setBackgroundResource(R.drawable.chatfrom_voice_playing);
        }
        if (animation != null) {
            animation.stop();
            animation = null;
        }
    }

    public boolean isPlaying() {
        return playThread != null && playThread.isPlaying();
    }
}
