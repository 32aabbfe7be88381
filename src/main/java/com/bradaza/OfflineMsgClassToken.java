/*
 * Gson type token describing a List of class records, created by the offline message class
 * callback and holding it.
 */
package com.bradaza;

import com.google.gson.reflect.TypeToken;
import com.bradaza.entity.HSClassData;

import java.util.List;

class OfflineMsgClassToken extends TypeToken<List<HSClassData>> {
    final OfflineMsgClassCallback callback;

    OfflineMsgClassToken(OfflineMsgClassCallback offlineMsgClassCallback) {
        this.callback = offlineMsgClassCallback;
    }
}
