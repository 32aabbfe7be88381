/*
 * Captures the List<HSRecordAnswerData> generic type so Gson can decode the reply array.
 */
package com.bradaza;

import com.google.gson.reflect.TypeToken;
import com.bradaza.entity.HSRecordAnswerData;

import java.util.List;

class ReplyListTypeToken extends TypeToken<List<HSRecordAnswerData>> {
    final ReplyListCallback owner;

    ReplyListTypeToken(ReplyListCallback owner) {
        this.owner = owner;
    }
}
