/*
 * Captures List<Answer> as a Gson type, so that a JSON array can be deserialized into answers
 * despite type erasure.
 */
package com.bradaza.homeworkhelper;

import com.google.gson.reflect.TypeToken;
import com.bradaza.homeworkhelper.entity.Answer;

import java.util.List;

class AnswerListTypeToken extends TypeToken<List<Answer>> {
    final ProblemDetailActivity activity;

    AnswerListTypeToken(ProblemDetailActivity problemDetailActivity) {
        activity = problemDetailActivity;
    }
}
