/*
 * Models one selectable attendance action as a display label plus a string code. Two factory
 * methods build the fixed option lists offered to teachers and to parents. Parcelable support lets
 * a chosen status travel between Android components in an Intent or Bundle, written and read field
 * by field in the same order.
 */
package com.bradaza.mm.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AttendanceStatus implements Parcelable {
    public static final String MODIFIER = "modifier";
    public static final String SELECT_STATUS = "select_status";

    public static final int TYPE_TEACHER = 10;
    public static final int TYPE_PARENT = 11;

    public String name;
    public String code;

    public AttendanceStatus() {
    }

    public AttendanceStatus(String name, String code) {
        this.name = name;
        this.code = code;
    }

    /**
     * Builds a fresh list on each call, so callers may change it. Code "-1" marks the cancel
     * entry, which ends both lists.
     */
    public static List<AttendanceStatus> forTeacher() {
        List<AttendanceStatus> list = new ArrayList<AttendanceStatus>();
        list.add(new AttendanceStatus("补考勤", "3"));
        list.add(new AttendanceStatus("请假", "4"));
        list.add(new AttendanceStatus("未上课", "5"));
        list.add(new AttendanceStatus("取消", "-1"));
        return list;
    }

    /**
     * Shares codes "4" and "-1" with the teacher list and adds "6"; the teacher-only codes "3" and
     * "5" are absent.
     */
    public static List<AttendanceStatus> forParent() {
        List<AttendanceStatus> list = new ArrayList<>();
        list.add(new AttendanceStatus("请假", "4"));
        list.add(new AttendanceStatus("接孩子", "6"));
        list.add(new AttendanceStatus("取消", "-1"));
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match createFromParcel: name first, then code.
        dest.writeString(name);
        dest.writeString(code);
    }

    public static final Creator<AttendanceStatus> CREATOR = new Creator<AttendanceStatus>() {
        @Override
        public AttendanceStatus createFromParcel(Parcel source) {
            AttendanceStatus status = new AttendanceStatus();
            status.name = source.readString();
            status.code = source.readString();
            return status;
        }

        @Override
        public AttendanceStatus[] newArray(int size) {
            return new AttendanceStatus[size];
        }
    };
}
