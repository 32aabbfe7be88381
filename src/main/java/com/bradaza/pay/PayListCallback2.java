/*
 * Receives the amount list for ModulePay: it closes the Loading screen after an initial load, then
 * parses the JSONArray into HSPayMoneyData with Gson. Each item is inserted at the front of the
 * adapter, and the list is redrawn.
 */
package com.bradaza.pay;

import com.google.gson.Gson;
import com.bradaza.Loading;
import com.bradaza.entity.HSPayMoneyData;
import com.bradaza.net.AbsRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

class PayListCallback2 implements AbsRequest.RequestServerListener {
	
	final ModulePay activity;		//内部类调用外部类的引用！
	
	PayListCallback2(ModulePay modulePay) {
		super();
		this.activity = modulePay;
	}


	public void onStart() {
		
	}

	public void onResult(Object jsonobject) {
		 if(activity.loadState == 0){
		 	Loading.instance.finish();								//关闭自定义的加载条
		 }
		 
		JSONArray jArray =  (JSONArray)jsonobject;
		 
		 if(jArray != null){
			Gson gson = new Gson();
			List<HSPayMoneyData> temp = new ArrayList<HSPayMoneyData>();
			
			temp = gson.fromJson(jArray.toString(), new PayMoneyListType(this).getType());
			
			// Calling addFirst in index order leaves the rows reversed compared with the response.
			for(int i=0;i<temp.size();i++){
				activity.adapter.addFirst(temp.get(i));
			}
			
			activity.adapter.notifyDataSetChanged();				//添加完成后通知适配器数据更新
		 }
	}
}
