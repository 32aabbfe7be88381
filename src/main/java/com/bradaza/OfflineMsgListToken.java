/*
 * Gson type token describing a List of message records, created by the offline message list
 * callback and holding it.
 */
package com.bradaza;

import com.google.gson.reflect.TypeToken;
import com.bradaza.entity.HSRecordData;

import java.util.List;

class OfflineMsgListToken extends TypeToken<List<HSRecordData>> {
    final OfflineMsgListCallback callback;

    OfflineMsgListToken(OfflineMsgListCallback offlineMsgListCallback) {
        this.callback = offlineMsgListCallback;
    }
}
