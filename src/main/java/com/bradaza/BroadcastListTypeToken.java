/*
 * Subclasses Gson's TypeToken so that getType yields List<HSTellData> for BroadcastListCallback's
 * parse.
 */
package com.bradaza;

import com.google.gson.reflect.TypeToken;
import com.bradaza.entity.HSTellData;

import java.util.List;

class BroadcastListTypeToken extends TypeToken<List<HSTellData>> {

    final BroadcastListCallback callback;

    BroadcastListTypeToken(BroadcastListCallback broadcastListCallback) {
        this.callback = broadcastListCallback;
    }


}
