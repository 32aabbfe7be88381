/*
 * Plays the stored student recording from a fixed server base joined with the path saved under
 * voice_Stusilu_old, with backslashes turned into slashes. Each tap releases the previous preview
 * player and creates a new one; when create returns null, a toast is shown instead of playback.
 */
package com.bradaza.qa;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.bradaza.R;

class StuVoicePlayClick implements View.OnClickListener {
	final ShowStuQuesActivity activity;

	StuVoicePlayClick(ShowStuQuesActivity activity) { this.activity = activity; }

	public void onClick(View v) {
		Uri myUri = Uri.parse("http://www.edu-server.example:8080" + activity.questPrefs.getString("voice_Stusilu_old", "").replace("\\", "/"));
		if (activity.previewPlayer != null) {
			activity.previewPlayer.release();
		}
		activity.previewPlayer = MediaPlayer.create(activity, myUri);
		if (activity.previewPlayer == null) {
			Toast.makeText(activity, "该声音已损坏！", Toast.LENGTH_LONG).show();
		} else {
			activity.previewPlayer.start();
			activity.voiceButton.setImageResource(R.drawable.stop1);
			activity.previewPlayer
					.setOnCompletionListener(new StuVoiceCompletionListener(this));
		}
		
	}
}
