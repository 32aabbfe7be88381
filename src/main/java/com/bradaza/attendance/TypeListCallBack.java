/*
 * HTTP callback that loads broadcast types: a loading dialog covers the request and is dismissed
 * on success or failure. The reply is parsed as a JSON array and converted by Gson into TypeItem
 * objects through TypeItemTypeToken. The list is then passed, with the raw reply text, to the
 * activity's saveTypeItems.
 */
package com.bradaza.attendance;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.mm.utils.Utils;
import com.bradaza.tool.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class TypeListCallBack extends RequestCallBack<String> {

	final ReleaseBroadcastActivity activity;

	TypeListCallBack(ReleaseBroadcastActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onStart() {

		LogUtils.log(ReleaseBroadcastActivity.TAG, "onStart");
		activity.dialog = Utils.showLoadingDialog(activity, true);
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {

		// 退出对话框
		activity.dismissDialog();
		String result = responseInfo.result;

		LogUtils.log(ReleaseBroadcastActivity.TAG, "onSuccess result=" + result);
		try {
			// A reply that is not a JSON array throws JSONException here, which is only printed,
			// so saveTypeItems is not called.
			JSONArray jSONArray = new JSONArray(result);
			if (jSONArray != null) {
				Gson gson = new Gson();

				List<ReleaseBroadcastActivity.TypeItem> list = new ArrayList<ReleaseBroadcastActivity.TypeItem>();

				// The list from the previous line is replaced by Gson's result, not filled.
				list = gson.fromJson(jSONArray.toString(),
						new TypeItemTypeToken(this).getType());

				LogUtils.log(ReleaseBroadcastActivity.TAG, "onSuccess result=" + result);
				activity.saveTypeItems(list,result);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(HttpException error, String strMsg) {
		activity.dismissDialog();
	}
}
