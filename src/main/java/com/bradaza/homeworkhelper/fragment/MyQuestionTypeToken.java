/*
 * Subclass of Gson's TypeToken that captures List<Problem> at runtime, which erasure would
 * otherwise lose, so a JSON array can be decoded into Problem objects.
 */
package com.bradaza.homeworkhelper.fragment;

import com.google.gson.reflect.TypeToken;
import com.bradaza.homeworkhelper.entity.Problem;

import java.util.List;

class MyQuestionTypeToken extends TypeToken<List<Problem>> {
    final MyQuestionListFragment fragment;

    MyQuestionTypeToken(MyQuestionListFragment fragment) {
        this.fragment = fragment;
    }
}
