/*
 * Gson type token for List<GroupMember>, so the member array deserializes into GroupMember
 * elements rather than generic maps.
 */
package com.bradaza.attendance;

import com.google.gson.reflect.TypeToken;
import com.bradaza.mm.entity.GroupMember;

import java.util.List;

class GroupMemberListTypeToken extends TypeToken<List<GroupMember>> {
	final GroupMemberListCallback owner;

	GroupMemberListTypeToken(GroupMemberListCallback owner) {
		this.owner = owner;
	}
}
