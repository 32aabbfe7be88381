/*
 * Opens the student attendance list for a tapped class. The class at the tapped row is read from
 * the owning activity's class adapter, its school, grade and class codes and the logged-in account
 * go into a Bundle, and AttendanceStudent is started from that activity.
 */
package com.bradaza;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bradaza.entity.HSClassData;

/**
 * 点击跳转到班级下的学生页面
 */
class AttendanceItemClickListener implements AdapterView.OnItemClickListener {
	final Attendance attendance;

	AttendanceItemClickListener(Attendance attendance) {
		this.attendance = attendance;
	}

	@Override
	public void onItemClick(android.widget.AdapterView<?> arg0, View arg1,
			int arg2, long arg3) {
		// arg2 is the tapped row position, so it indexes the adapter's class items directly.
		HSClassData data = attendance.classAdapter.getClassItem(arg2);
		Intent stuListIntent = new Intent(attendance, AttendanceStudent.class);// 点击事件，跳转到签到学生列表
        Bundle bundle = new Bundle();
        bundle.putString("schoolCode", data.getSchoolCode());
        bundle.putString("gradeCode", data.getGradeCode());
        bundle.putString("classID", data.getClassCode());
        // The teacher code comes from the "Account" login preference, so it is an empty string if
        // nothing was stored.
        bundle.putString("teacherCode", attendance.loginPrefs.getString("Account",""));
        stuListIntent.putExtras(bundle);
        attendance.startActivity(stuListIntent);
	}
}
