/*
 * Loads the class list for the offline message screen. onStart opens the loading screen with a
 * please-wait prompt, and onResult closes it, converts the JSON array into class records and
 * appends them to the class adapter. The close in onResult relies on the loading screen opened in
 * onStart.
 */
package com.bradaza;

import android.content.Intent;

import com.google.gson.Gson;
import com.bradaza.entity.HSClassData;
import com.bradaza.net.AbsRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

class OfflineMsgClassCallback implements AbsRequest.RequestServerListener {
    final OfflineMsg offlineMsg;

	OfflineMsgClassCallback(OfflineMsg offlineMsg) {
        this.offlineMsg = offlineMsg;
    }

	@Override
	public void onStart() {
		Intent localIntent = new Intent(offlineMsg, Loading.class);
		localIntent.putExtra("Prompt", "正在加载，请稍候");
		offlineMsg.startActivity(localIntent);
	}
	
	@Override
	public void onResult(Object paramObject) {
		// The close runs before the null check, so a failed request also dismisses the loading
		// screen.
		Loading.instance.finish();
		JSONArray jsonArray = (JSONArray) paramObject;
		if (jsonArray != null) {
			Gson localGson = new Gson();
			new ArrayList();
			List localList = (List) localGson.fromJson(jsonArray.toString(),
					new OfflineMsgClassToken(this).getType());
			// The loop ends only through the return after the last record, so the adapter is
			// refreshed once per reply.
			for (int i = 0;; i++) {
				if (i >= localList.size()) {
					offlineMsg.classAdapter.notifyDataSetChanged();
					return;
				}
				HSClassData classData = (HSClassData) localList.get(i);
				offlineMsg.classAdapter.addClass(classData);
			}
		}
	}
}
