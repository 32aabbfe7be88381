/*
 * Gson type token describing a List of message records, created by the offline message record
 * callback and holding it.
 */
package com.bradaza;

import com.google.gson.reflect.TypeToken;
import com.bradaza.entity.HSRecordData;

import java.util.List;

class OfflineMsgRecordToken extends TypeToken<List<HSRecordData>> {
    final OfflineMsgRecordCallback callback;

    OfflineMsgRecordToken(OfflineMsgRecordCallback offLineMsgRecordCallback) {
        this.callback = offLineMsgRecordCallback;
    }
}
