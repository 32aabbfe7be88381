/*
 * Handles the server's reply for the current position by parsing the JSON object into an HSGPSData
 * with Gson and storing it on the owning CurrentGPSActivity. If that activity's location client is
 * still running, it stops the client, centres the map on the server position, swaps the marker and
 * shows the track info.
 */
package com.bradaza.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.google.gson.Gson;
import com.bradaza.R;
import com.bradaza.entity.HSGPSData;
import com.bradaza.net.AbsRequest.RequestServerListener;
import com.bradaza.tool.LogUtils;

import org.json.JSONObject;

class CurrentGpsDataCallback implements RequestServerListener {
	final CurrentGPSActivity activity;
	
	CurrentGpsDataCallback(CurrentGPSActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
		
	}

	@Override
	public void onResult(Object object) {
		JSONObject result = (JSONObject) object;
		LogUtils.log("CurrentGPS", result==null?"no gps data":result.toString());
		if(result != null){
			Gson gson = new Gson();
			HSGPSData gpsData = gson.fromJson(result.toString(), HSGPSData.class);
			if(gpsData != null){
				// tapMode and gpsData are set even when the block below is skipped because the
				// location client has already stopped.
				activity.tapMode = 1;
				activity.gpsData = gpsData;
				if(activity.locationClient.isStarted()){
					activity.locationClient.stop();
					// The map takes integer microdegrees, so a latitude string of "31.5" becomes
					// 31500000; the cast truncates, and a non-numeric string throws
					// NumberFormatException.
					int latitude = (int)(Double.parseDouble(activity.gpsData.getLatitude())*1E6);
					int longitude = (int)(Double.parseDouble(activity.gpsData.getLongitude())*1E6);
					activity.mapController.animateTo(new GeoPoint(latitude, longitude));
					activity.locationOverlay.setMarker(activity.getResources().getDrawable(R.drawable.trackingoffline));
					activity.locationData.latitude = Double.parseDouble(activity.gpsData.getLatitude());
					activity.locationData.longitude = Double.parseDouble(activity.gpsData.getLongitude());
					activity.locationOverlay.setData(activity.locationData);
					activity.mapView.refresh();
					activity.showTrackInfo();
				}
			}			
		}
	}

}
