/*
 * Handles the store-list reply for QuesContentActivity. It parses the JSON array into HSScoreData
 * with Gson and turns each entry into a ScoreOption of code and name, appended to the activity's
 * options. It then refreshes the spinner adapter once, and a null result changes nothing.
 */
package com.bradaza.qa;

import com.google.gson.Gson;
import com.bradaza.entity.HSScoreData;
import com.bradaza.net.AbsRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

class StoreListCallback implements AbsRequest.RequestServerListener {
	
	final QuesContentActivity activity;
	
	StoreListCallback(QuesContentActivity act) {
		this.activity = act;
	}
	
	@Override
	public void onStart() {
	}
	
	@Override
	public void onResult(Object result) {
		JSONArray popupJson = (JSONArray) result;
		if (popupJson != null) {
			Gson gson = new Gson();
			List<HSScoreData> HSScoreList = new ArrayList<HSScoreData>();
			Type type = new ScoreListTypeToken(this).getType();
			HSScoreList = gson.fromJson(popupJson.toString(), type);
			for (int i = 0; i < HSScoreList.size(); i++) {
				HSScoreData score = HSScoreList.get(i);
				// ScoreOption is an inner class of the activity, so it is built through
				// activity.new.
				QuesContentActivity.ScoreOption option = activity.new ScoreOption(score.getScoreCode(), score.getScoreName());
				activity.options.add(option);
			}
			activity.spinnerAdapter.notifyDataSetChanged();
		} 
	}
}
