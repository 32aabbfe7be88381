/*
 * Performs the network part of a request on the worker thread. taskType decides how the JSONObject
 * passed to execute is sent and how the reply is read. The result, or null on any failure, becomes
 * the argument of the listener's onResult.
 */
package com.bradaza.net;

import android.util.Log;

import com.google.gson.Gson;
import com.bradaza.tool.Transform;
import com.bradaza.tool.WriteToFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonRequestTask extends AbsRequest {

	private static final String TAG = JsonRequestTask.class.getSimpleName();
	/**
	 * 1 reads a JSON object, 2 a JSON array, and 3 uploads files and reads the object under json.
	 * Any other value yields null.
	 */
	private int taskType = 0;

	public JsonRequestTask(int taskType, String servTO,
			RequestServerListener requestServerListener) {
		super(servTO, requestServerListener);
		this.taskType = taskType;
	}

	/** The address every request goes to, before "<servTO>.action" (shown when no server answers). */
	public static String getServerUrl() {
		return "https://" + getHost() + "/School/";
	}

	@Override
	protected Object doInBackground(Object... params) {
		try {
			// Only the first execute argument is used, and it must be a JSONObject.
			JSONObject objs = (JSONObject) params[0];
			// 只记录参数名，避免密码等敏感值写入日志
			Log.d(TAG, "params=" + objs.names());
			switch (taskType) {
			case 1:
				JSONObject result_obj = request.getJsonObject(objs);
				Log.d(TAG, "result_obj=" + result_obj);
				return result_obj;
			case 2:
				JSONArray result_arr = request.getJsonArray(objs);
				Log.d(TAG, "result_arr=" + result_arr);
				return result_arr;
			case 3:
				// Case 3 expects ArrayList<String> values of file paths under photoArr and
				// audioArr. Each path is read through Transform.encodeFile and Transform.encode,
				// and the resulting strings replace the paths.
				ArrayList<String> photoAr = (ArrayList<String>) objs
						.get("photoArr");
				ArrayList<String> audioAr = (ArrayList<String>) objs
						.get("audioArr");
				List<String> photoArr = new ArrayList<String>();
				List<String> audioArr = new ArrayList<String>();
				for (int i = 0; i < photoAr.size(); i++) {
					File file = new File(photoAr.get(i));
					String base64 = Transform.encodeFile(file);
					String encode = Transform.encode(base64);
					photoArr.add(encode);
				}
				for (int i = 0; i < audioAr.size(); i++) {
					File file = new File(audioAr.get(i));
					String base64 = Transform.encodeFile(file);
					String encode = Transform.encode(base64);
					audioArr.add(encode);
				}
				objs.remove("photoArr");
				objs.remove("audioArr");
				Gson gson = new Gson();
				// Gson writes each list as JSON array text, which JSONArray parses so the keys
				// hold real arrays when the body is built.
				JSONArray arr1 = new JSONArray(gson.toJson(photoArr));
				JSONArray arr2 = new JSONArray(gson.toJson(audioArr));
				objs.put("photoArr", arr1);
				objs.put("audioArr", arr2);
				JSONObject result = request.getJsonObject(objs);
				// The reply wraps the wanted object under the key json.
				result_obj = result.getJSONObject("json");
				Log.d(TAG, "result_obj=" + result_obj);
				return result_obj;
			default:
				break;
			}
		} catch (Exception e) {
			// Any failure, such as a missing key or a wrong params[0] type, is only written out,
			// so the listener receives null.
			WriteToFile.write("-----" + e.getMessage());
		}
		return null;
	}
}
