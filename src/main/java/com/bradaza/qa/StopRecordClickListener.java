/*
 * Ends the current voice recording on the media screen: it swaps the buttons back, stops and frees
 * the recorder, enables play, sets recordingStopped and saves the file's bytes as text through
 * saveVideoName.
 */
package com.bradaza.qa;

import android.view.View;

import com.bradaza.tool.StringUtil;

class StopRecordClickListener implements View.OnClickListener {

    final Media voiceRecorder;

    StopRecordClickListener(Media voiceRecorder) {
        this.voiceRecorder = voiceRecorder;
    }

    @Override
    public void onClick(View v) {
        voiceRecorder.startBtn.setVisibility(View.VISIBLE);
        voiceRecorder.stopBtn.setVisibility(View.GONE);
        // Null when recording never started or failed to start; then only the buttons change.
        if (voiceRecorder.recorder != null) {
            // stop() must come before release(); afterwards the field is cleared so a second tap
            // does nothing.
            voiceRecorder.recorder.stop();
            voiceRecorder.recorder.release();
            voiceRecorder.recorder = null;
            voiceRecorder.textView.setText("");
            voiceRecorder.stopBtn.setEnabled(false);
            voiceRecorder.playBtn.setEnabled(true);
            voiceRecorder.recordingStopped = true;

            byte[] b_path = StringUtil
                    .fileToBytes(voiceRecorder.recordFile);
            voiceRecorder.saveVideoName(StringUtil.bytesToString(b_path));
        }

    }
}
