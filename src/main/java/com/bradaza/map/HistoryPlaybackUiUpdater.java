/*
 * Runs on the UI thread after playback finishes and sets the play button's label back to "播放".
 */
package com.bradaza.map;

class HistoryPlaybackUiUpdater implements Runnable{
	final HistoryPlaybackTask task;
	
	HistoryPlaybackUiUpdater(HistoryPlaybackTask task){
		this.task = task;
	}
	
	@Override
	 public void run() {
		task.activity.pauseButton.setText("播放");
	 }
}
