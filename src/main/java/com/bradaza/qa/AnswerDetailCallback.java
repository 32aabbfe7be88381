/*
 * Handles the server reply to an answer-detail request for QuesContentActivity. It closes the
 * shared loading indicator, maps the JSON object onto OutLineAnswerData with Gson, and copies the
 * answer id and the question and answer media strings into the activity's questPrefs under fixed
 * keys.
 */
package com.bradaza.qa;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.bradaza.Loading;
import com.bradaza.entity.OutLineAnswerData;
import com.bradaza.net.AbsRequest;

import org.json.JSONObject;

class AnswerDetailCallback implements AbsRequest.RequestServerListener {
	
	final QuesContentActivity activity;
	
	AnswerDetailCallback(QuesContentActivity act) {
		this.activity = act;
	}
	
	@Override
	public void onStart() {
	}
	
	@Override
	public void onResult(Object result) {
	   	// Runs before the null check, so the indicator closes even when the result is null.
	   	Loading.instance.finish();
	   	JSONObject questionJson = (JSONObject) result;
	   	if (questionJson != null) {
	   		Gson gson = new Gson();
	   		OutLineAnswerData data = gson.fromJson(questionJson.toString(), OutLineAnswerData.class);
	   		if (data != null) {
	   			SharedPreferences.Editor editor = activity.questPrefs.edit();
	   			editor.putString("aID", data.getAnswerID());
	   			editor.putString("pic_Stuwenti_old", data.getQpicStream());
	   			editor.putString("pic_Stusilu_old", data.getqVidioStream());
	   			editor.putString("voice_Stusilu_old", data.getqAudioStream());
	
	   			editor.putString("pic_Teadaan_old", data.getaVidioStream());
	   			editor.putString("voice_Teadan_old", data.getaAudioStream());
	   			// commit writes synchronously, so the values are stored before onResult returns.
	   			editor.commit();
	   		}
	   	}
	}
}
