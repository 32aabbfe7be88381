/*
 * Plays one audio file for the homework screen on its own thread, after a 200 ms pause, through
 * the shared AudioPlayer instance; any failure is only printed.
 */
package com.bradaza.attendance;

import com.bradaza.mm.audio.AudioPlayer;

class AudioPlayThread extends Thread {

    final ReleaseHomeworkActivity activity;
    private final String audioPath;

    AudioPlayThread(ReleaseHomeworkActivity activity, String audioPath) {

        this.activity = activity;
        this.audioPath = audioPath;
    }


    public void run() {

        try {
            sleep(200);
            AudioPlayer.getInstance().play(audioPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
