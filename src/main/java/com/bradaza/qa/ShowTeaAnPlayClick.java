/*
 * Toggles playback of voice/test_2.mp3 under the owner's school directory on the activity's shared
 * player. The preview label's text serves as the state: the play label starts playback and
 * switches the label to stop, and any other text stops playback.
 */
package com.bradaza.qa;

import android.view.View;

import com.bradaza.R;
import com.bradaza.tool.WriteToFile;

import java.io.IOException;

class ShowTeaAnPlayClick implements View.OnClickListener {
	final ShowTeaAnActivity owner;

	ShowTeaAnPlayClick(ShowTeaAnActivity owner) { this.owner = owner; }

	public void onClick(View v) {
		final String previewStatus = owner.previewText.getText().toString();

		// The branch is chosen from the label before it is swapped, so the label must stay in step
		// with the player.
		if (ShowTeaAnActivity.playLabel.equals(previewStatus)) {
			owner.previewButton.setImageResource(R.drawable.stop1);
			owner.previewText.setText(ShowTeaAnActivity.stopLabel);
			// play
			String filePath = owner.schoolDir + "voice/test_2.mp3";
			try {
				// Reset returns the player to idle so a new source can be set after an earlier
				// playback; a failure is only logged and leaves the label on stop.
				owner.player.reset();	
				owner.player.setDataSource(filePath);
				owner.player.prepare();
				owner.player.start();
				owner.voiceText.setText("开始播放录音");
			} catch (IllegalArgumentException e) {
				WriteToFile.write("-----" + e.getMessage());
			} catch (SecurityException e) {
				WriteToFile.write("-----" + e.getMessage());
			} catch (IllegalStateException e) {
				WriteToFile.write("-----" + e.getMessage());
			} catch (IOException e) {
				WriteToFile.write("-----" + e.getMessage());
			}
			
		} else {
			owner.previewButton.setImageResource(R.drawable.play1);
			owner.previewText.setText(ShowTeaAnActivity.playLabel);
			// stop
			owner.player.stop();
			owner.voiceText.setText("停止播放录音");
		}
	}
}
