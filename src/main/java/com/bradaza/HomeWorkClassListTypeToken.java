/*
 * Captures the List<HSClassData> generic type for Gson when decoding the homework class list.
 */
package com.bradaza;

import com.google.gson.reflect.TypeToken;
import com.bradaza.entity.HSClassData;

import java.util.List;

class HomeWorkClassListTypeToken extends TypeToken<List<HSClassData>> {
    final HomeWorkClassListCallback owner;

    HomeWorkClassListTypeToken(HomeWorkClassListCallback owner) {
        this.owner = owner;
    }
}
