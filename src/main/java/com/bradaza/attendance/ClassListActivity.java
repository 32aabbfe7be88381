/*
 * Lists the current teacher's classes, fetched by one asynchronous POST request whose response
 * goes to ClassListCallback. What a tap opens depends on the "to_where" extra: 1 opens attendance,
 * 0 homework, and 2 releases a homework message passed in by the caller. classList is bound to
 * ClassListAdapter, and the dialog field is package-private so helpers in this package can show it
 * while dismissDialog hides it. In mode 2 the homework screen is started for a result, and a
 * RESULT_OK reply closes this list with RESULT_OK as well, passing success back to whoever opened
 * it.
 */
package com.bradaza.attendance;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.bradaza.R;
import com.bradaza.entity.HSClassData;
import com.bradaza.mm.adapter.ClassListAdapter;
import com.bradaza.realtime.base.BaseListActivity;
import com.bradaza.mm.entity.HomeworkMessage;
import com.bradaza.mm.entity.XUser;
import com.bradaza.mm.utils.Utils;
import com.bradaza.tool.GetDateTime;
import com.bradaza.tool.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassListActivity extends BaseListActivity implements AdapterView.OnItemClickListener {
    static final String logTag = ClassListActivity.class.getSimpleName();
    Dialog dialog;
    ClassListAdapter adapter = null;
    List<HSClassData> classList = new ArrayList<>();
    private ToastHelper dialogHelper;
    /**
     * Defaults to 0, the homework mode; any value other than 0, 1 or 2 makes a tap do nothing.
     */
    private int target = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mm_activity_class_list);
        // A caller that sends no "to_where" extra gets the homework mode.
        target = getIntent().getIntExtra("to_where", 0);
        initTitleBar();
        adapter = new ClassListAdapter(this, classList);
        setListAdapter(adapter);
        this.getListView().setOnItemClickListener(this);
        dialogHelper = new ToastHelper(this);
        XUser user = XUser.getCurrentUser();
        loadClassList(user.schoolCode, user.personCode);
    }

    private void initTitleBar() {
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(R.string.class_list);
        Button btnleft = (Button) findViewById(R.id.btn_title_left);
        btnleft.setOnClickListener(new ClassListFinishListener(this));
    }

    /**
     * Only calls super, so returning to this screen does not reload the list; it stays as loaded
     * in onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadClassList(String school_code, String persioncode) {
        classList.clear();
        Map<String, String> map =
                new HashMap<>();
        // teacherCode is read from the current user at the time of the call, together with a fixed
        // moduleindex of "6".
        map.put("teacherCode", XUser.getCurrentUser().personCode);
        map.put("moduleindex", "6");
        RequestParams params = new RequestParams();
        params.addBodyParameter("json", Utils.toJson(map));
        HttpUtils httputils = new HttpUtils();
        httputils.send(HttpMethod.POST, "http://school-server.example/School/getMClassListByTeacherCode.action",
                params, new ClassListCallback(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!Utils.isFastDoubleClick()) {
            // The item comes from the list's adapter at the tapped position, which is the matching
            // entry of classList.
            HSClassData classInfo = (HSClassData) parent.getItemAtPosition(position);
            Intent toAttendanceList;
            // 1: attendance
            if (target == 1) {
                XUser teacher = XUser.getCurrentUser();
                // A plain teacher who is not a leader and taps the first row goes straight to that
                // class's attendance detail for today; any other user, or any other row, goes to
                // the attendance list. Example: such a teacher tapping row 0 gets the detail
                // screen, and tapping row 1 gets the list.
                if (teacher.isTeacher() && !teacher.isLeader() && position == 0) {
                    toAttendanceList = new Intent(this, AttendanceDetailActivity.class);
                    // Today's date as yyyy-MM-dd, handed over as "date_count".
                    String date_count = GetDateTime.getCurrentTime("yyyy-MM-dd");
                    Bundle bundle = new
                            Bundle();
                    bundle.putString("gradeCode", classInfo.getGradeCode());
                    bundle.putString("classID", classInfo.getClassCode());
                    bundle.putString("personcode", teacher.personCode);
                    bundle.putString("date_count", date_count);
                    toAttendanceList.putExtras(bundle);
                }
                else {
                    toAttendanceList = new Intent(this, AttendanceListActivity.class);
                    Bundle bundle = new
                            Bundle();
                    bundle.putString("schoolCode", classInfo.getSchoolCode());
                    bundle.putString("gradeCode", classInfo.getGradeCode());
                    bundle.putString("classID", classInfo.getClassCode());
                    bundle.putString("teacherCode", teacher.personCode);
                    toAttendanceList.putExtras(bundle);
                }
                startActivity(toAttendanceList);
            }
            // 0: homework
            else if (target == 0) {
                XUser user = XUser.getCurrentUser();
                toAttendanceList = new Intent(this, HomeworkActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("schoolCode", classInfo.getSchoolCode());
                bundle.putString("gradeCode", classInfo.getGradeCode());
                bundle.putString("classID", classInfo.getClassCode());
                bundle.putString("teacherCode", user.personCode);
                // Both homework modes send the same type "3".
                bundle.putString("type", "3");
                toAttendanceList.putExtras(bundle);
                startActivity(toAttendanceList);
            }
            // 2: release the given homework message
            else if (target == 2) {
                XUser user = XUser.getCurrentUser();
                // Returns null if the caller passed no "homework_message", and that null is
                // forwarded as is.
                HomeworkMessage homeworkMsg = (HomeworkMessage) getIntent().getParcelableExtra("homework_message");
                toAttendanceList = new Intent(this, HomeworkActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("schoolCode", classInfo.getSchoolCode());
                bundle.putString("gradeCode", classInfo.getGradeCode());
                bundle.putString("classID", classInfo.getClassCode());
                bundle.putString("teacherCode", user.personCode);
                bundle.putString("type", "3");
                toAttendanceList.putExtras(bundle);
                toAttendanceList.putExtra("homework_message", homeworkMsg);
                toAttendanceList.putExtra("release_homework", true);
                // The request code 102 is the one onActivityResult checks for.
                startActivityForResult(toAttendanceList, 102);
            }
        }
    }

    final void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 102 closes this list; a cancelled release leaves it
        // open so another class can be picked.
        if (resultCode == RESULT_OK && requestCode == 102) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes without setting a result, so a caller that used startActivityForResult receives
        // RESULT_CANCELED.
        this.finish();
    }
}
