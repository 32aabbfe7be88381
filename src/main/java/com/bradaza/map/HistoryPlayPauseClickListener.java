package com.bradaza.map;

import android.view.View;
import android.view.View.OnClickListener;

class HistoryPlayPauseClickListener implements OnClickListener {
	final HistoryGPSActivity activity;
	
	HistoryPlayPauseClickListener(HistoryGPSActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// replayIndex 1 is set when the playback task ends, so a press restarts playback on a
		// cleared track instead of pausing. Otherwise the label "暂停" means playback is running
		// and any other label means it is paused.
		if(activity.replayIndex == 1){
			activity.replayIndex = 0;
			activity.clearOverlay(v);
			activity.pauseButton.setText("暂停");
			activity.startPlayback();
		}else if(activity.pauseButton.getText().toString().equals("暂停")){
			activity.pauseButton.setText("播放");
			activity.paused = !activity.paused?true:false;
		}else{
			activity.pauseButton.setText("暂停");
			activity.paused = !activity.paused?true:false;
		}
	}

}
