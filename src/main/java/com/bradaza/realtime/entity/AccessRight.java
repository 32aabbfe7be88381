/*
 * Holds a code/name pair used as a filter choice and supplies fixed lists of them: a full list, a
 * school list without code "2", a personal list with only "2", and two single defaults. Lookups by
 * code search only the full list. Instances cross Android components as a Parcel, written by
 * writeToParcel and rebuilt by AccessRightCreator in the same two-field order. Equality and
 * hashing use both fields, so two separately built instances with equal code and name match in
 * collections.
 */
package com.bradaza.realtime.entity;

import android.os.Parcel;

import java.util.ArrayList;

public class AccessRight implements IFilter {
	public String code;
	public String name;
	
	public AccessRight() {
		
	}
	public AccessRight(String code, String name) {
		this.code = code;
		this.name = name;
	}
	/**
	 * Builds a new list on every call, so a caller may change the returned list without affecting
	 * later calls.
	 */
	public static ArrayList<AccessRight> loadAccessRight() {
		ArrayList<AccessRight> accessRights = new ArrayList<AccessRight>();
		accessRights.add(new AccessRight("1", "公开"));
		accessRights.add(new AccessRight("2", "私有"));
		accessRights.add(new AccessRight("31", "本校全员"));
		accessRights.add(new AccessRight("32", "本校教师"));
		accessRights.add(new AccessRight("33", "本校管理员"));
		
		return accessRights;
	}
	
	public static ArrayList<AccessRight> loadSchoolAccessRight() {
		ArrayList<AccessRight> accessRights = new ArrayList<AccessRight>();
		accessRights.add(new AccessRight("1", "公开"));
		accessRights.add(new AccessRight("31", "本校全员"));
		accessRights.add(new AccessRight("32", "本校教师"));
		accessRights.add(new AccessRight("33", "本校管理员"));
		
		return accessRights;
	}
	
	public static ArrayList<AccessRight> loadPersonalAccessRight() {
		ArrayList<AccessRight> accessRights = new ArrayList<AccessRight>();
		accessRights.add(new AccessRight("2", "私有"));
		return accessRights;
	}
	
	public static AccessRight genPersonalDefaultRight() {
		return new AccessRight("2", "私有");
	}
	
	public static AccessRight genSchoolDefaultRight() {
		return new AccessRight("31", "本校全员");
	}
	
	/**
	 * Scans loadAccessRight, so a null or unknown code returns null, and each hit is a fresh
	 * instance rather than a shared one.
	 */
	public static AccessRight findByCode(String code) {
		ArrayList<AccessRight> accessRights = loadAccessRight();
		for (AccessRight accessRight : accessRights) {
			if (accessRight.code.equals(code)) {
				return accessRight;
			}
		}
		return null;
	}
	 @Override
	public String getCode() {
        return code; 
    }
	 @Override
	public String getName() {
        return name; 
    }
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(code);
		dest.writeString(name);
	}
	
	public static final Creator<AccessRight> CREATOR = new AccessRightCreator();

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((code == null) ? 0 : code.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof AccessRight))
			return false;
		AccessRight other = (AccessRight) obj;
		if (code == null) {
			if (other.code != null)
				return false;
		} else if (!code.equals(other.code))
			return false;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		return true;
	}
}
