/*
 * Captures List<HSAttenceData> as a Gson type so the list load callback can turn a JSON array into
 * attendance records.
 */
package com.bradaza.attendance;

import com.google.gson.reflect.TypeToken;
import com.bradaza.entity.HSAttenceData;

import java.util.List;

class AttendanceListDataTypeToken extends TypeToken<List<HSAttenceData>> {

	private final AttendanceListLoadCallBack owner;

	AttendanceListDataTypeToken(AttendanceListLoadCallBack owner) {
		this.owner = owner;
	}
}
