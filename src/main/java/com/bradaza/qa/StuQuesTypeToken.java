/*
 * Captures the generic type List of OutLineQuestionData for Gson to build typed lists; the owner
 * field is only stored.
 */
package com.bradaza.qa;

import com.google.gson.reflect.TypeToken;
import com.bradaza.entity.OutLineQuestionData;

import java.util.List;

class StuQuesTypeToken extends TypeToken<List<OutLineQuestionData>> {
	final StuQuesLoadCallback owner;

	StuQuesTypeToken(StuQuesLoadCallback owner) { this.owner = owner; }
}
