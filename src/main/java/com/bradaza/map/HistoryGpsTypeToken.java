/*
 * Gson type token for List<HSGPSHistoryData>; the callback field is kept but never read in this
 * class.
 */
package com.bradaza.map;

import com.google.gson.reflect.TypeToken;
import com.bradaza.entity.HSGPSHistoryData;

import java.util.List;

class HistoryGpsTypeToken extends TypeToken<List<HSGPSHistoryData>>{
	final HistoryDataCallback callback;
	
	HistoryGpsTypeToken(HistoryDataCallback callback){
		this.callback = callback;
	}
}
