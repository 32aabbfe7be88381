/*
 * Replays the history track from a timer thread, one point per pass of the outer loop, starting at
 * playIndex. Each point becomes a marker on trackOverlay, the map centres on it and its info is
 * shown before the pause wait. The loop ends when the points run out or the activity is destroyed.
 * On normal completion, replayIndex becomes 1, playback is stopped and the button label is reset
 * on the UI thread.
 */
package com.bradaza.map;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.bradaza.R;

import java.util.TimerTask;

  class HistoryPlaybackTask extends TimerTask{
	  final HistoryGPSActivity activity;
	  
	  HistoryPlaybackTask(HistoryGPSActivity activity){
		  this.activity = activity;
	  }
	  
	 @Override
	 public void run() {
	 while(!activity.destroyed && activity.playIndex < activity.points.size()){
	 // Degrees become integer microdegrees; for example, 22.5 gives 22500000.
	 GeoPoint geoPoint = new GeoPoint((int)(activity.points.get(activity.playIndex).getLatitude()*1E6), (int)(activity.points.get(activity.playIndex).getLongitude()*1E6));
	 OverlayItem item = new OverlayItem(geoPoint, "覆盖物" + activity.playIndex, "sssssssssss");
	 item.setMarker(activity.getResources().getDrawable(R.drawable.trackingoffline));
	 activity.trackOverlay.addItem(item);
		  	  
	  activity.mapController.animateTo(geoPoint);
	  activity.mapView.refresh();
	  
	  activity.showPointInfo(item, activity.playIndex);
	  
	  // Sleeps in one-second steps while paused. Interrupts are swallowed, so only clearing paused
	  // or leaving the screen ends the wait.
	  while(true){
		  try{
			  Thread.sleep(1000);
		  }catch(InterruptedException ex){}
		  if(!activity.paused || activity.destroyed) break;
	  }

	  activity.playIndex++;
	 }
	 // Returning here leaves replayIndex unchanged and touches no views of a destroyed activity.
	 if (activity.destroyed) {
		 return;
	 }
	 
	 activity.replayIndex = 1;
	 activity.stopPlayback();
	 activity.runOnUiThread(new HistoryPlaybackUiUpdater(this));
	 }
	 
 }
