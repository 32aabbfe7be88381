/*
 * Gson type token capturing List<HSPayListData>, so the pay list JSON array deserializes into
 * typed items.
 */
package com.bradaza.attendance;

import com.google.gson.reflect.TypeToken;
import com.bradaza.entity.HSPayListData;

import java.util.List;

class PayListTypeToken extends TypeToken<List<HSPayListData>> {

	final PayListCallBack callBack;

	PayListTypeToken(PayListCallBack callBack) {
		this.callBack = callBack;
	}
}
