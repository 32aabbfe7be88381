/*
 * Gson type token describing a List of job records, created by the home-work list callback, which
 * it keeps as a reference.
 */
package com.bradaza;

import com.google.gson.reflect.TypeToken;
import com.bradaza.entity.MMJob;

import java.util.List;

class MMJobListRefreshToken extends TypeToken<List<MMJob>> {
	final HomeWorkListCallback callback;
	MMJobListRefreshToken(HomeWorkListCallback paramHomeWorkListCallback) {
		this.callback = paramHomeWorkListCallback;
	}
}
