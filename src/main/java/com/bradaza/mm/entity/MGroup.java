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
}
