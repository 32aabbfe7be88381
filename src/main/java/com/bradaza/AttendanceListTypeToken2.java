/*
 * Subclasses Gson's TypeToken so that getType returns List<HSAttenceData>, the element type Gson
 * needs to parse attendance arrays.
 */
package com.bradaza;

import com.google.gson.reflect.TypeToken;
import com.bradaza.entity.HSAttenceData;

import java.util.List;

class AttendanceListTypeToken2 extends TypeToken<List<HSAttenceData>> {
    final AttendanceListCallback callback;

    AttendanceListTypeToken2(AttendanceListCallback attendanceListCallback) {
        this.callback = attendanceListCallback;
    }
}
