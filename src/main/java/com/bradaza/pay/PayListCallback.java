/*
 * Parses the pay list reply, a JSON array, into HSPayListData items with Gson, appends each to the
 * activity's adapter and then refreshes the list once.
 */
package com.bradaza.pay;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bradaza.Loading;
import com.bradaza.entity.HSPayListData;
import com.bradaza.net.AbsRequest;

import java.util.List;

import org.json.JSONArray;

/** 缴费项目列表的返回：逐条加入列表 */
class PayListCallback implements AbsRequest.RequestServerListener {
	final OfflinePay activity;

	PayListCallback(OfflinePay offlinePay) {
		this.activity = offlinePay;
	}

	public void onStart() {
	}

	public void onResult(Object jsonobject) {
		// A refresh sets loadState to 1, so it skips closing the Loading screen.
		if (activity.loadState == 0) {
			Loading.instance.finish(); // 关闭加载窗口
		}
		JSONArray jArray = (JSONArray) jsonobject;
		// A null reply adds nothing and leaves the list as it was.
		if (jArray != null) {
			List<HSPayListData> temp = new Gson().fromJson(jArray.toString(),
					new TypeToken<List<HSPayListData>>() {
					}.getType());
			for (HSPayListData data : temp) {
				activity.adapter.addData(data);
			}
			activity.adapter.notifyDataSetChanged();
		}
	}
}
