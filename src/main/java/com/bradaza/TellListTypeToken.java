/*
 * Gson type token for List<HSTellData>, used to parse notices into home.tellList; owner is only
 * stored.
 */
package com.bradaza;

import com.google.gson.reflect.TypeToken;
import com.bradaza.entity.HSTellData;

import java.util.List;

class TellListTypeToken extends TypeToken<List<HSTellData>> {
        final TellListCallback owner;

        TellListTypeToken(TellListCallback owner) {
            this.owner=owner;
        }
}
