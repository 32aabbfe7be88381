/*
 * Turns a server JSON array of attendance records into HSAttenceData items on the owning
 * AttendanceStudent's adapter. onResult casts the result to a JSONArray and has Gson parse it with
 * the generic list type from AttendanceListTypeToken2. It then adds each record in server order
 * and refreshes the adapter once after the loop.
 */
package com.bradaza;

import com.google.gson.Gson;
import com.bradaza.entity.HSAttenceData;
import com.bradaza.net.AbsRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

class AttendanceListCallback implements AbsRequest.RequestServerListener {


    final AttendanceStudent student;

    AttendanceListCallback(AttendanceStudent student) {
        this.student = student;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResult(Object result) {
        JSONArray message = (JSONArray) result;
        // Loading.instance is finished only when loadingFlag is 0. A null array adds nothing and
        // leaves the adapter unrefreshed.
        if (student.loadingFlag == 0) {
            Loading.instance.finish();
        }
        if (message != null) {
            Gson gson = new Gson();
            List<HSAttenceData> list = new ArrayList<HSAttenceData>();
            java.lang.reflect.Type listType = new AttendanceListTypeToken2(
                    this).getType();
            list = gson.fromJson(message.toString(), listType);
            for (int i = 0; i < list.size(); i++) {
                HSAttenceData data = list.get(i);
                this.student.adapter.addItem(data);
            }
            this.student.adapter.notifyDataSetChanged();
        }
    }
}
