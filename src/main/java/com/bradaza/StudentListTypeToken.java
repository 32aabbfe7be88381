/*
 * Captures the List<HSPersonData> generic type so Gson can decode the student array.
 */
package com.bradaza;

import com.google.gson.reflect.TypeToken;
import com.bradaza.entity.HSPersonData;

import java.util.List;

class StudentListTypeToken extends TypeToken<List<HSPersonData>> {
    final StudentListCallback owner;

    StudentListTypeToken(StudentListCallback owner) {
        this.owner = owner;
    }
}
