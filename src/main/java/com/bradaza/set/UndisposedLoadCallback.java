package com.bradaza.set;

import android.widget.Toast;

import com.bradaza.Loading;
import com.bradaza.net.AbsRequest;
import com.bradaza.tool.WriteToFile;

import org.json.JSONException;
import org.json.JSONObject;

class UndisposedLoadCallback implements AbsRequest.RequestServerListener {
	final UndisposedActivity activity;

	UndisposedLoadCallback(final UndisposedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResult(Object result) {
		// 加载成功，关闭加载对话框
		Loading.instance.finish();
		JSONObject myJsonObject = (JSONObject) result;
		if (null != myJsonObject) {
			String flag = null;
			try {
				flag = myJsonObject.getString("flag");
				activity.note = flag;
				Toast.makeText(activity, activity.note, Toast.LENGTH_LONG)
						.show();
			} catch (JSONException e) {
				WriteToFile.write("-----" + e.getMessage());
			}
		}
	}
}
