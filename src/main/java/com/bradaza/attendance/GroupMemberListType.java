/*
 * Gson type token for List<GroupMember>; subclassing keeps the generic argument, so getType
 * returns the full list type.
 */
package com.bradaza.attendance;

import com.google.gson.reflect.TypeToken;
import com.bradaza.mm.entity.GroupMember;

import java.util.List;

class GroupMemberListType extends TypeToken<List<GroupMember>> {

    final GroupMemberCallback callback;

    GroupMemberListType(GroupMemberCallback callback) {
        this.callback = callback;
    }


}
