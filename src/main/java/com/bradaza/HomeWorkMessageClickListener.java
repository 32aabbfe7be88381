/*
 * Handles a tap on a homework message list row, and ignores rows that are not audio. It needs a
 * mounted SD card because notes are kept at each message's local path. A note already on disk is
 * played at once; otherwise it is downloaded there first, and HomeWorkAudioDownloadCallback calls
 * play when the download is done.
 */
package com.bradaza;

import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.HttpUtils;
import com.bradaza.mm.audio.AudioPlayer;
import com.bradaza.mm.entity.HomeworkMessage;
import com.bradaza.mm.utils.FileUtil;

import java.io.File;

/**
 * A tap on a voice note plays it, fetching it first when it isn't saved yet; a second tap on the
 * one playing stops it.
 */
class HomeWorkMessageClickListener implements AdapterView.OnItemClickListener {
	final Release_HomeWork_New activity;

	HomeWorkMessageClickListener(Release_HomeWork_New activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is read from the parent, so positions that count header rows still map to the
		// right message.
		HomeworkMessage message = (HomeworkMessage) parent.getItemAtPosition(position);
		if (!message.isAudio())
			return;
		if (!FileUtil.isSdcardMounted()) {
			activity.messageHelper.show(R.string.sdcard_not_exist);
			return;
		}
		String loadPath = message.getLocalePath();
		// Only existence is checked, so any file already at that path is played as is.
		if (new File(loadPath).exists())
			play(loadPath);
		else
			new HttpUtils().download(message.getRealUrl(), loadPath, false, false, new HomeWorkAudioDownloadCallback(this));
	}

	void play(String filePath) {
		AudioPlayer audioPlayer = AudioPlayer.getInstance();
		String oldAudioFilePath = audioPlayer.getFilePath();
		// Examples: A playing and A tapped stops A and returns; A playing and B tapped stops A and
		// plays B; nothing playing plays the file.
		if (oldAudioFilePath != null && audioPlayer.isPlaying()) {
			audioPlayer.stop();
			if (oldAudioFilePath.equals(filePath))
				return;
		}
		audioPlayer.play(filePath);
	}
}
