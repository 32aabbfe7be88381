/*
 * Turns the server's history reply, a JSON array, into a list of HSGPSHistoryData stored on
 * HistoryGPSActivity and then calls buildPoints; a null reply is ignored without any message.
 */
package com.bradaza.map;

import com.google.gson.Gson;
import com.bradaza.entity.HSGPSHistoryData;
import com.bradaza.net.AbsRequest.RequestServerListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

class HistoryDataCallback implements RequestServerListener {
	final HistoryGPSActivity activity;
	
	HistoryDataCallback(HistoryGPSActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
		
	}
	
	@Override
	public void onResult(Object object) {
		JSONArray result = (JSONArray)object;
		if(result != null){
			activity.messageHelper.showMessage("获取数据成功");
			
			Gson gson = new Gson();
			List<HSGPSHistoryData> gpsData = new ArrayList<HSGPSHistoryData>(); 
			// The TypeToken subclass carries the full List<HSGPSHistoryData> type that erasure
			// would otherwise drop; the empty list created just above is replaced by the parsed
			// one.
			gpsData = gson.fromJson(result.toString(), new HistoryGpsTypeToken(this).getType());
			
			activity.historyData = gpsData;
			activity.buildPoints();
		}
	}

}
