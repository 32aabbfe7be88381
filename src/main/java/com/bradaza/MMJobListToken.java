/*
 * Gson type token for a List of job records, created by the home-work data callback and holding
 * it.
 */
package com.bradaza;

import com.google.gson.reflect.TypeToken;
import com.bradaza.entity.MMJob;

import java.util.List;

class MMJobListToken extends TypeToken<List<MMJob>> {
	final HomeWorkDataCallback callback;
	MMJobListToken(HomeWorkDataCallback paramMMJobListToken) {
		callback = paramMMJobListToken;
	}
}
