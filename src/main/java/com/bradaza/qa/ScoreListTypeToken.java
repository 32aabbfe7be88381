/*
 * Gson TypeToken subclass that captures List<HSScoreData> at runtime, letting StoreListCallback
 * parse a JSON array into that list.
 */
package com.bradaza.qa;

import com.google.gson.reflect.TypeToken;
import com.bradaza.entity.HSScoreData;

import java.util.List;

class ScoreListTypeToken extends TypeToken<List<HSScoreData>> {
	
	final StoreListCallback parent;
	
	ScoreListTypeToken(StoreListCallback prt) {
		this.parent = prt;
	}
	
}
