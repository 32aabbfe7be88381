package com.bradaza;

import com.google.gson.Gson;
import com.bradaza.entity.HSAttenceData;
import com.bradaza.net.AbsRequest;

import java.util.List;

import org.json.JSONArray;

/**
 * Parses the JSON array reply into HSAttenceData items and appends them to the Attendance screen's
 * student adapter, then refreshes the list.
 */
class AttendanceLoader implements AbsRequest.RequestServerListener {

    final Attendance attendance;

    AttendanceLoader(Attendance attendance) {
        this.attendance = attendance;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResult(Object result) {
        JSONArray message = (JSONArray) result;
        // The Loading screen is closed when loadingMode is 0, even when the reply is null.
        if (attendance.loadingMode == 0) {
            Loading.instance.finish();
        }
        if (message != null) {
            Gson gson = new Gson();
            List<HSAttenceData> list = gson.fromJson(message.toString(), new AttendanceListTypeToken(this).getType());
            for (int i = 0; i < list.size(); i++) {
                // Items are appended to what the adapter already holds and never replace it, so
                // repeated loads add up.
                attendance.studentAdapter.addItem(list.get(i));
            }
            attendance.studentAdapter.notifyDataSetChanged();
        }
    }
}
