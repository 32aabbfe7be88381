/*
 * Subclasses Gson's TypeToken so that getType yields List<HSAttenceData> for
 * AttendanceStudent1ListCallback's parse; the stored callback plays no part in the type.
 */
package com.bradaza;

import com.google.gson.reflect.TypeToken;
import com.bradaza.entity.HSAttenceData;

import java.util.List;

class AttendanceStudent1TypeToken extends TypeToken<List<HSAttenceData>> {

    final AttendanceStudent1ListCallback callback;

    AttendanceStudent1TypeToken(AttendanceStudent1ListCallback attendanceStudent1ListCallback) {
        this.callback = attendanceStudent1ListCallback;
    }


}
