/*
 * Toggles preview playback of the recorded voice file for ShowStuQuesActivity, using the preview
 * label's text as the state. The play label starts the player and switches to the stop label, and
 * any other text stops it and switches back.
 */
package com.bradaza.qa;

import android.view.View;

import com.bradaza.R;
import com.bradaza.tool.WriteToFile;

import java.io.IOException;

class VoicePlayClickListener implements View.OnClickListener {
	
	final ShowStuQuesActivity activity;
	
	VoicePlayClickListener(ShowStuQuesActivity act) {
		this.activity = act;
	}
	
	@Override
	public void onClick(View v) {
		String text = activity.previewText.getText().toString();
		if (ShowStuQuesActivity.playLabel.equals(text)) {
			activity.previewButton.setImageResource(R.drawable.stop1);
			activity.previewText.setText(ShowStuQuesActivity.stopLabel);
			// Same file name the record listener writes for person type 1.
			String voiceFile = activity.schoolDir+"voice/stuqaudio.mp3";
			try {
				// reset allows a new data source on each replay; on any caught failure the label
				// already reads stop.
				activity.player.reset();
				activity.player.setDataSource(voiceFile);
				activity.player.prepare();//缓冲。准备 
				activity.player.start();
			} catch (IllegalArgumentException e) {
				WriteToFile.write("-----"+e.getMessage());
			} catch (SecurityException e) {
				WriteToFile.write("-----"+e.getMessage());
			} catch (IllegalStateException e) {
				WriteToFile.write("-----"+e.getMessage());
			} catch (IOException e) {
				WriteToFile.write("-----"+e.getMessage());
			}
		} else {
			activity.previewButton.setImageResource(R.drawable.play1);
			activity.previewText.setText(ShowStuQuesActivity.playLabel);
			activity.player.stop();
		}
	}
}
