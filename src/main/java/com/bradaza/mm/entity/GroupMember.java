/*
 * Describes one member of a group, mapped through the xUtils database layer and exposed both as
 * public fields and through bean-style getters and setters. Identity is the person code: two
 * members are equal when their personCode strings match, whatever the other fields hold. The
 * portrait field is turned into an Android Uri for image loading.
 */
package com.bradaza.mm.entity;

import android.net.Uri;
import android.text.TextUtils;

import com.lidroid.xutils.db.annotation.Id;

public class GroupMember {
    /**
     * Marks the primary-key column for the xUtils database mapping. It has no accessor and takes
     * no part in equals.
     */
    @Id
    public int id;
    public String gradeName;
    public String groupPersonID;
    public String operStatus;
    public String personName;
    public String className;
    public String personCode;
    public String groupID;
    public String portraitUri;
    public String isAdmin;
    public String personType;

    @Override
    public boolean equals(Object o) {
        // personCode on this object must be non-null, otherwise the call throws
        // NullPointerException. A null or non-GroupMember argument returns false.
        return o != null && o instanceof GroupMember && personCode.equals(((GroupMember) o).personCode);
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getGroupPersonID() {
        return groupPersonID;
    }

    public void setGroupPersonID(String groupPersonID) {
        this.groupPersonID = groupPersonID;
    }

    public String getPersonType() {
        return personType;
    }

    public void setPersonType(String personType) {
        this.personType = personType;
    }

    public String getOperStatus() {
        return operStatus;
    }

    public void setOperStatus(String operStatus) {
        this.operStatus = operStatus;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getPersonCode() {
        return personCode;
    }

    public void setPersonCode(String personCode) {
        this.personCode = personCode;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(String isAdmin) {
        this.isAdmin = isAdmin;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    /**
     * Returns Uri.EMPTY instead of parsing a null or empty value, so callers always get a non-null
     * Uri.
     */
    public Uri getRealPortraitUri() {
        return TextUtils.isEmpty(portraitUri) ? Uri.EMPTY : Uri.parse("" + portraitUri);
    }
}
