/*
 * Plays the stored teacher answer recording from a fixed server base joined with the path saved
 * under voice_Teadan_old. Each tap releases the previous preview player and creates a new one, and
 * a null result from create shows a toast instead of playing.
 */
package com.bradaza.qa;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.bradaza.R;

class ShowTeaAnVoicePlayClick implements View.OnClickListener {
	final ShowTeaAnActivity owner;

	ShowTeaAnVoicePlayClick(ShowTeaAnActivity activity) { this.owner = activity; }

	public void onClick(View v) {
		// Backslashes become slashes, so a saved path \voice\a.mp3 is requested as /voice/a.mp3.
		Uri myUri = Uri.parse("http://www.edu-server.example:8080" + owner.questPrefs.getString("voice_Teadan_old", "").replace("\\", "/"));
		if (owner.previewPlayer != null) {
			owner.previewPlayer.release();
		}
		owner.previewPlayer = MediaPlayer.create(owner, myUri);
		if (owner.previewPlayer == null) {
			Toast.makeText(owner, "该声音已损坏！", Toast.LENGTH_LONG).show();
		} else {
			owner.previewPlayer.start();
			owner.voiceButton.setImageResource(R.drawable.stop1);
			owner.previewPlayer
					.setOnCompletionListener(new ShowTeaAnVoiceCompletionListener(this));
		}
		
	}
}
