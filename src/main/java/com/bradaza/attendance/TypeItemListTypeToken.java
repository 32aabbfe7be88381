/*
 * Gson type token that captures a List of ReleaseBroadcastActivity.TypeItem for deserializing
 * broadcast type lists.
 */
package com.bradaza.attendance;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class TypeItemListTypeToken extends TypeToken<List<ReleaseBroadcastActivity.TypeItem>> {

    final ReleaseBroadcastActivity activity;

    TypeItemListTypeToken(ReleaseBroadcastActivity activity) {

        this.activity = activity;
    }

}
