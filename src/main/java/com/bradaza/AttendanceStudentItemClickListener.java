/*
 * Handles a tap on a row of the AttendanceStudent list. A row with both statuses filled, whose
 * come status is not "3", opens AttendanceStudent1 with grade, class, person code and the current
 * date. A come status of "3" shows a one-item "补考勤" dialog instead.
 */
package com.bradaza;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bradaza.entity.HSAttenceData;

class AttendanceStudentItemClickListener implements AdapterView.OnItemClickListener {
    final AttendanceStudent owner;

    AttendanceStudentItemClickListener(AttendanceStudent owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tap position is used as the adapter index with no offset.
        HSAttenceData data = this.owner.adapter.getAttendance(position);
        String comeStatus = data.getComeStatus();
        String goStatus = data.getGoStatus();
        // Examples: come "1" and go "2" open the detail page; come "3" shows the dialog; come ""
        // or go "" does nothing. A null status throws NullPointerException.
        if(!comeStatus.equals("") && !comeStatus.equals("3") && !goStatus.equals("")) {
            Intent intent = new Intent(this.owner, AttendanceStudent1.class);
            Bundle bundle = new Bundle();
            bundle.putString("gradeCode", this.owner.gradeCode);
            bundle.putString("classID", this.owner.classId);
            bundle.putString("personcode", data.getPersonCode());
            // The date comes from AttendanceStudent's static currentDate, not from the row.
            bundle.putString("date_count", AttendanceStudent.currentDate);
            intent.putExtras(bundle);
            this.owner.startActivity(intent);
        } else if(comeStatus.equals("3")) {
            (new AlertDialog.Builder(this.owner)).setTitle("请选择").setItems(new String[]{"补考勤"}, new DismissDialogListener(this)).setNegativeButton(android.R.string.cancel, new DismissDialogOkListener(this)).show();
        }

    }
}
