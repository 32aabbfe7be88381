/*
 * Handles taps on the teacher's class list. It looks up the tapped class and opens
 * TeacherReviewList with that class's school, grade and class codes and the logged-in account as
 * teacherCode.
 */
package com.bradaza;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bradaza.entity.HSClassData;

class ClassItemClickListener implements AdapterView.OnItemClickListener {
    final EvaluationTeacher teacher;

    ClassItemClickListener(EvaluationTeacher teacher) {
        this.teacher=teacher;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter index is the row position minus one, so tapping row 3 reads class 2.
        HSClassData cls = this.teacher.classAdapter.getClassAt(position - 1);
        Intent intent = new Intent(this.teacher, TeacherReviewList.class);
        Bundle bundle = new Bundle();
        bundle.putString("schoolCode", cls.getSchoolCode());
        bundle.putString("gradeID", cls.getGradeCode());
        bundle.putString("classID", cls.getClassCode());
        // Empty string when no Account is stored.
        bundle.putString("teacherCode", this.teacher.preferences.getString("Account", ""));
        intent.putExtras(bundle);
        this.teacher.startActivity(intent);
    }
}
