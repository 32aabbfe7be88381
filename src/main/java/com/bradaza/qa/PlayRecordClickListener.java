/*
 * Plays back the clip most recently recorded on the media screen through the screen's shared
 * player; RecordPlayCompletionListener stops the player when playback ends.
 */
package com.bradaza.qa;

import android.view.View;

import com.bradaza.tool.WriteToFile;

import java.io.IOException;

class PlayRecordClickListener implements View.OnClickListener {

    final Media voiceRecorder;

    PlayRecordClickListener(Media voiceRecorder) {
        this.voiceRecorder = voiceRecorder;
    }

    @Override
    public void onClick(View v) {
        try {
            // recordFile is set by StartRecordClickListener; before any recording it is null, and
            // a NullPointerException is not among the caught types.
            String filename = voiceRecorder.recordFile.getAbsolutePath();
            // Resetting first lets the same player replay after an earlier stop or completion.
            voiceRecorder.player.reset();
            voiceRecorder.player.setDataSource(filename);
            voiceRecorder.player.prepare();
            voiceRecorder.player.start();
            voiceRecorder.textView.setText("");
        } catch (IllegalArgumentException e) {
            WriteToFile.log("-----" + e.getMessage());
        } catch (SecurityException e) {
            WriteToFile.log("-----" + e.getMessage());
        } catch (IllegalStateException e) {
            WriteToFile.log("-----" + e.getMessage());
        } catch (IOException e) {
            WriteToFile.log("-----" + e.getMessage());
        }
    }
}
