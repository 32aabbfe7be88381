/*
 * Captures the generic type List of OutLineQuestionData so Gson can build typed lists; the owner
 * field is only stored.
 */
package com.bradaza.qa;

import com.google.gson.reflect.TypeToken;
import com.bradaza.entity.OutLineQuestionData;

import java.util.List;

class TNotAnswerTypeToken extends TypeToken<List<OutLineQuestionData>> {
	final TNotAnswerLoadCallback owner;

	TNotAnswerTypeToken(TNotAnswerLoadCallback owner) { this.owner = owner; }
}
