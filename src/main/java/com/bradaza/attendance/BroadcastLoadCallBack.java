/*
 * Loads the broadcast list, with a loading dialog covering the request. A JSON array reply is
 * mapped through Gson into HSTellData records, which are added to the activity's broadcastList
 * before the adapter is refreshed. Failures only close the dialog.
 */
package com.bradaza.attendance;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.entity.HSTellData;
import com.bradaza.mm.utils.Utils;
import com.bradaza.tool.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class BroadcastLoadCallBack extends RequestCallBack<String> {

	private final BroadcastActivity activity;

	BroadcastLoadCallBack(BroadcastActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		LogUtils.log(BroadcastActivity.logTag, "onStart");
		activity.loadingDialog = Utils.showLoadingDialog(activity, true);
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		LogUtils.log(BroadcastActivity.logTag, "onLoading");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		activity.dismissDialog();
		String result = responseInfo.result;
		LogUtils.log(BroadcastActivity.logTag, "onSuccess result=" + result);
		try {
			JSONArray arr = new JSONArray(result);
			if (arr != null) {
				Gson gson = new Gson();
				List<HSTellData> tellDatas = new ArrayList<HSTellData>();
				tellDatas = (gson.fromJson(arr.toString(), new BroadcastTellTypeToken(this).getType()));

				// Records are appended to whatever broadcastList already holds. With three entries
				// already loaded and two returned, the list holds five.
				activity.broadcastList.addAll(tellDatas);
			}

			// This runs even for an empty array, so the adapter redraws after every reply that
			// parses.
			activity.adapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException e, String msg) {
		activity.dismissDialog();
	}
}
