/*
 * Handles the server reply to a question-detail request for QuesContentActivity. It closes the
 * shared loading indicator, maps the JSON object onto OutLineQuestionData with Gson, and stores
 * the question id, status and the question's picture, video and audio strings in the activity's
 * questPrefs.
 */
package com.bradaza.qa;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.bradaza.Loading;
import com.bradaza.entity.OutLineQuestionData;
import com.bradaza.net.AbsRequest;

import org.json.JSONObject;

class QuestionDetailCallback implements AbsRequest.RequestServerListener {
	
	final QuesContentActivity activity;
	
	QuestionDetailCallback(QuesContentActivity act) {
		this.activity = act;
	}
	
	@Override
	public void onStart() {
	}
	
	@Override
	public void onResult(Object result) {
		// Runs before the null check, so the indicator closes even on a null result.
		Loading.instance.finish();
   	 	JSONObject questionJson = (JSONObject) result;
	   	 if (questionJson != null) {
	         Gson gson = new Gson();
	         OutLineQuestionData data = gson.fromJson(questionJson.toString(), OutLineQuestionData.class);
	         if (data != null) {
	       	  SharedPreferences.Editor editor = activity.questPrefs.edit();
	       	  editor.putString("qID", data.getqID());
	       	  editor.putString("pic_Stuwenti_old", data.getQpicStream());
	       	  editor.putString("pic_Stusilu_old", data.getqVidioStream());
	       	  // mstaus keeps the question's status code next to its media strings.
	       	  editor.putString("mstaus", data.getmStatues());
	       	  editor.putString("voice_Stusilu_old", data.getqAudioStream());
	       	  editor.commit();
	         }
	   	 }
	}
}
