/*
 * Captures the generic type List<HSPayMoneyData> so Gson can build a typed list.
 */
package com.bradaza.pay;

import com.google.gson.reflect.TypeToken;
import com.bradaza.entity.HSPayMoneyData;

import java.util.List;

class PayMoneyListType extends TypeToken<List<HSPayMoneyData>>{
	
	final PayListCallback2 callback;

	PayMoneyListType(PayListCallback2 callback){
		super();
		this.callback = callback;
	}
}
