/*
 * Gson type token capturing List<Dynamic>, letting the callback deserialize a JSON array into
 * Dynamic objects.
 */
package com.bradaza.mm.fragment;

import com.google.gson.reflect.TypeToken;
import com.bradaza.mm.entity.Dynamic;

import java.util.List;

class DynamicListTypeToken extends TypeToken<List<Dynamic>> {

	final DynamicListCallback callback;

	DynamicListTypeToken(DynamicListCallback callback) {
		super();
		this.callback = callback;
	}
}
