/*
 * Captures the generic type List<Answer> for Gson, so that a JSON array can be deserialized into
 * answers despite type erasure.
 */
package com.bradaza.homeworkhelper;

import com.google.gson.reflect.TypeToken;
import com.bradaza.homeworkhelper.entity.Answer;

import java.util.List;

class AnswerListOldTypeToken extends TypeToken<List<Answer>> {
    final ProblemDetailActivityOld activity;

    AnswerListOldTypeToken(ProblemDetailActivityOld problemDetailActivityOld) {
        activity = problemDetailActivityOld;
    }
}
