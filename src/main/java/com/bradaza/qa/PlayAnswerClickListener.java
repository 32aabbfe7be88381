/*
 * Toggles playback of the teacher's recorded answer at schoolDir + "voice/tanswer.mp3". The
 * preview label's text holds the state: playWord means idle, so a tap starts playback and switches
 * the controls to stop; any other text stops the player. AnswerPlayCompletionListener puts the
 * controls back to play when the clip ends.
 */
package com.bradaza.qa;

import android.view.View;

import com.bradaza.R;
import com.bradaza.tool.WriteToFile;

import java.io.IOException;

class PlayAnswerClickListener implements View.OnClickListener {
    final TeaAnActivity activity;

    PlayAnswerClickListener(TeaAnActivity teaAnActivity) {
        this.activity = teaAnActivity;
    }

    @Override
    public void onClick(View v) {
        String label = activity. previewLabel.getText()
                .toString();
        // The label, not a flag, tells which action a tap performs.
        if (TeaAnActivity.playWord.equals(label)) {
            activity. previewButton.setImageResource(R.drawable.stop1);
            activity. previewLabel.setText(TeaAnActivity.stopWord);

            String filename =activity. schoolDir + "voice/"
                    + "tanswer.mp3";
            try {
                // reset() returns the player to idle, so a new data source can be set after an
                // earlier play or stop.
                activity.player.reset();
                activity.player.setDataSource(filename);
                activity.player.prepare();
                activity.player.start();
                activity. voiceLabel.setText("开始播放录音");
            } catch (IllegalArgumentException e) {
                WriteToFile.log("-----" + e.getMessage());
            } catch (SecurityException e) {
                WriteToFile.log("-----" + e.getMessage());
            } catch (IllegalStateException e) {
                WriteToFile.log("-----" + e.getMessage());
            } catch (IOException e) {
                WriteToFile.log("-----" + e.getMessage());
            }

        } else {
            activity.previewButton.setImageResource(R.drawable.play1);
            activity. previewLabel.setText(TeaAnActivity.playWord);
            // After stop() the player must be reset before it can play again, which the next start
            // tap does.
            activity.player.stop();
            activity. voiceLabel.setText("");
        }
    }
}
