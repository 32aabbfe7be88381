/*
 * Captures the List<HSClassData> generic type so Gson can turn a JSON array into class records.
 */
package com.bradaza;

import com.google.gson.reflect.TypeToken;
import com.bradaza.entity.HSClassData;

import java.util.List;

class ClassListTypeToken extends TypeToken<List<HSClassData>> {
    final ClassListCallback owner;

    ClassListTypeToken(ClassListCallback owner) {
        this.owner = owner;
    }
}
