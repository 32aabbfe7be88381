/*
 * Gson type token for List<HSClassData>, used to parse class-list JSON; the listener passed in is
 * only stored.
 */
package com.bradaza;

import com.google.gson.reflect.TypeToken;
import com.bradaza.net.AbsRequest;
import com.bradaza.entity.HSClassData;

import java.util.List;

class ClassListTypeToken extends TypeToken<List<HSClassData>> {
    final AbsRequest.RequestServerListener owner;

    ClassListTypeToken(AbsRequest.RequestServerListener owner) {
        this.owner=owner;
    }
}
