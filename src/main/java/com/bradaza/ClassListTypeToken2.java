/*
 * Subclassing TypeToken keeps the List<HSClassData> type at runtime, so Gson can deserialize JSON
 * into a typed list of class records.
 */
package com.bradaza;

import com.google.gson.reflect.TypeToken;
import com.bradaza.entity.HSClassData;

import java.util.List;

class ClassListTypeToken2 extends TypeToken<List<HSClassData>>
{
	final AttendanceClassCallback owner;

	ClassListTypeToken2(AttendanceClassCallback owner) {
		this.owner = owner;
	}
}
