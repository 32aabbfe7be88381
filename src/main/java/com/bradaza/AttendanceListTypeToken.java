/*
 * Gson type token for List<HSAttenceData>, so a JSON array parses into a typed list; owner is only
 * stored.
 */
package com.bradaza;

import com.google.gson.reflect.TypeToken;
import com.bradaza.entity.HSAttenceData;

import java.util.List;

class AttendanceListTypeToken extends TypeToken<List<HSAttenceData>> {
    final AttendanceLoader owner;

    AttendanceListTypeToken(AttendanceLoader owner) {
        this.owner=owner;
    }
}
