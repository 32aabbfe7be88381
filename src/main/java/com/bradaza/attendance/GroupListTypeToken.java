/*
 * Gson type token that carries the generic type List<MGroup>, so the group array deserializes into
 * MGroup elements.
 */
package com.bradaza.attendance;

import com.google.gson.reflect.TypeToken;
import com.bradaza.mm.entity.MGroup;

import java.util.List;

class GroupListTypeToken extends TypeToken<List<MGroup>> {
	final GroupListCallback owner;

	GroupListTypeToken(GroupListCallback owner) {
		this.owner = owner;
	}
}
