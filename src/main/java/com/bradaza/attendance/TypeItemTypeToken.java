/*
 * Gson type token for a List of broadcast TypeItem, used by TypeListCallBack to turn the type
 * array into objects.
 */
package com.bradaza.attendance;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class TypeItemTypeToken extends TypeToken<List<ReleaseBroadcastActivity.TypeItem>> {

    final TypeListCallBack callBack;

    TypeItemTypeToken(TypeListCallBack callBack) {

        this.callBack = callBack;
    }

}
