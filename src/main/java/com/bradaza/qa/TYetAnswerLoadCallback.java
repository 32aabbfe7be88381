/*
 * Receives the answered list from a server request. Gson turns the JSON array into answer objects,
 * which are appended to the activity's adapter before the list is redrawn.
 */
package com.bradaza.qa;

import com.google.gson.Gson;
import com.bradaza.Loading;
import com.bradaza.entity.OutLineAnswerData;
import com.bradaza.net.AbsRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

class TYetAnswerLoadCallback implements AbsRequest.RequestServerListener {

	final TYetAnswerActivity owner;

	TYetAnswerLoadCallback(TYetAnswerActivity owner) { this.owner = owner; }

	public void onStart() {
	}

	/**
	 * A null result only closes the loading screen; otherwise rows are appended after the existing
	 * ones, not replacing them.
	 */
	public void onResult(Object result) {
		// 收到数据
		JSONArray multi = (JSONArray) result;
		// Only the first load, with loadState 0, closes the loading screen, because the refresh
		// task sets loadState to 1 before reloading.
		if(owner.loadState == 0){
			Loading.instance.finish();
		}
		if (multi != null) {
			Gson mgson = new Gson();
			List<OutLineAnswerData> ques = new ArrayList<OutLineAnswerData>();
			// The type token supplies the generic list type for Gson, and its result replaces the
			// empty list made above.
			ques = mgson.fromJson(multi.toString(), new TYetAnswerTypeToken(this).getType());
			for (int i = 0; i < ques.size(); i++){
				OutLineAnswerData outLineADatas = (OutLineAnswerData) ques.get(i);
				owner.adapter.addData(outLineADatas);
			}
			owner.adapter.notifyDataSetChanged();
		}
	}
}
