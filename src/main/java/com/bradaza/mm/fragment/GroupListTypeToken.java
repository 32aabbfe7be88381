package com.bradaza.mm.fragment;

import com.google.gson.reflect.TypeToken;
import com.bradaza.mm.entity.MGroup;

import java.util.List;

/**
 * Gson type token capturing List<MGroup>, letting the callback deserialize the persons array into
 * MGroup objects.
 */
class GroupListTypeToken extends TypeToken<List<MGroup>> {

	final GroupListCallback callback;

	GroupListTypeToken(GroupListCallback callback) {
		super();
		this.callback = callback;
	}
}
