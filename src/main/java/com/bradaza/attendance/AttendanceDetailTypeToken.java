/*
 * Subclasses Gson's TypeToken so that getType() keeps the full List<HSAttenceData> type, which a
 * plain Class object loses to erasure.
 */
package com.bradaza.attendance;

import com.google.gson.reflect.TypeToken;
import com.bradaza.entity.HSAttenceData;

import java.util.List;

class AttendanceDetailTypeToken extends TypeToken<List<HSAttenceData>> {

	private final AttendanceDetailLoadCallback owner;

	AttendanceDetailTypeToken(AttendanceDetailLoadCallback owner) {
		this.owner = owner;
	}
}
