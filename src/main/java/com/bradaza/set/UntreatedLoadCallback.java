/*
 * Handles the server reply that lists untreated alerts. It closes the Loading screen, keeps the
 * raw "flag" text in the activity's note, shows that text in a Toast, and appends one list row per
 * three comma-separated fields before refreshing the adapter.
 */
package com.bradaza.set;

import android.widget.Toast;

import com.bradaza.Loading;
import com.bradaza.net.AbsRequest;
import com.bradaza.tool.WriteToFile;

import org.json.JSONException;
import org.json.JSONObject;

class UntreatedLoadCallback implements AbsRequest.RequestServerListener {
	final UndisposedActivity activity;

	UntreatedLoadCallback(final UndisposedActivity activity) {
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
				// 每条记录三项：时间,地址,设备
				String[] list = flag.split(",", -1);
				// Only complete triples are added. For "a,b,c,d,e" (length 5), i=0 adds "a,b,c",
				// and at i=3 the test 5<5 fails, so "d,e" is dropped.
				for (int i = 0; i + 2 < list.length; i = i + 3) {
					// Rows are appended to the existing list; earlier rows are not cleared.
					activity.messages.add(list[i] + "," + list[i + 1] + "," + list[i + 2]);
				}
				activity.adapter.notifyDataSetChanged();
			} catch (JSONException e) {
				WriteToFile.write("-----" + e.getMessage());
			}
		}
	}
}
