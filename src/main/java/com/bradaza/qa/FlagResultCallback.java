/*
 * Reads the integer "flag" from a JSON server result. When it is positive, opens
 * StuQuesttionActivity and finishes the current activity. A null result, a missing or non-integer
 * flag, or a value of zero or less leaves the screen as it is.
 */
package com.bradaza.qa;

import android.content.Intent;

import com.bradaza.net.AbsRequest;
import com.bradaza.tool.WriteToFile;

import org.json.JSONException;
import org.json.JSONObject;

class FlagResultCallback implements AbsRequest.RequestServerListener {

    final PVDActivity activity;

	FlagResultCallback(PVDActivity outerActivity) {
		this.activity = outerActivity;
	}
	@Override
	public void onStart() {
	}

	@Override
	public void onResult(Object result) {
		JSONObject resultjson = (JSONObject) result;
		if (resultjson != null) {
			// Stays 0 when getInt throws, so a parse error is treated the same as a failed
			// request.
			int questionId = 0;
			try {
				questionId = resultjson.getInt("flag");
			} catch (JSONException e) {
				WriteToFile.write("-----" + e.getMessage());
			}
			if (questionId > 0) {
				Intent intent = new Intent(activity, StuQuesttionActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}
		}
			
	}

}
