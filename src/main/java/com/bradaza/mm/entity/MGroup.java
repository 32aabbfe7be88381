package com.bradaza.mm.entity;

import com.lidroid.xutils.db.annotation.Id;

/**
 * A chat group of the user, as the group list reply gives it and as the local database keeps it.
 */
public class MGroup {
    @Id
    public int id;
    public int groupID;
    public String groupName;

    /** One group is one groupID (the list's contains() compares stored and fetched groups). */
    @Override
    public boolean equals(Object o) {
        return o instanceof MGroup && groupID == ((MGroup) o).groupID;
    }

    @Override
    public int hashCode() {
        return groupID;
    }
}
