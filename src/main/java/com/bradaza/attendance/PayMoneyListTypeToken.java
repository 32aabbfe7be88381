/*
 * Gson type token for List<HSPayMoneyData>, so the payment array deserializes into typed items
 * instead of generic maps.
 */
package com.bradaza.attendance;

import com.google.gson.reflect.TypeToken;
import com.bradaza.entity.HSPayMoneyData;

import java.util.List;

class PayMoneyListTypeToken extends TypeToken<List<HSPayMoneyData>> {
	final PayDetailListCallback owner;

	PayMoneyListTypeToken(PayDetailListCallback owner) {
		this.owner = owner;
	}
}
