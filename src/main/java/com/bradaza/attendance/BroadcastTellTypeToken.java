/*
 * Captures List<HSTellData> as a Gson type so the broadcast load callback can deserialize a JSON
 * array of broadcasts.
 */
package com.bradaza.attendance;

import com.google.gson.reflect.TypeToken;
import com.bradaza.entity.HSTellData;

import java.util.List;

class BroadcastTellTypeToken extends TypeToken<List<HSTellData>> {

	private final BroadcastLoadCallBack owner;

	BroadcastTellTypeToken(BroadcastLoadCallBack owner) {
		this.owner = owner;
	}
}
