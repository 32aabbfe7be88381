/*
 * Gson type token for List<MJob>, letting getType return the full generic list type.
 */
package com.bradaza.attendance;

import com.google.gson.reflect.TypeToken;
import com.bradaza.mm.entity.MJob;

import java.util.List;

class HomeworkJobListType extends TypeToken<List<MJob>> {

    final HomeworkListCallback callback;

    HomeworkJobListType(HomeworkListCallback callback) {
        this.callback = callback;
    }


}
