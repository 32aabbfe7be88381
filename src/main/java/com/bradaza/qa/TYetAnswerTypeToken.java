/*
 * Captures the generic type List of OutLineAnswerData so Gson can build typed answer lists; the
 * owner field is only stored.
 */
package com.bradaza.qa;

import com.google.gson.reflect.TypeToken;
import com.bradaza.entity.OutLineAnswerData;

import java.util.List;

class TYetAnswerTypeToken extends TypeToken<List<OutLineAnswerData>> {
	final TYetAnswerLoadCallback owner;

	TYetAnswerTypeToken(TYetAnswerLoadCallback owner) { this.owner = owner; }
}
