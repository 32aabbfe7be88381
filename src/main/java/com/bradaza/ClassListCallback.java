/*
 * Request listener for the teacher's class list. It opens the Loading activity when the request
 * starts. On the result it closes Loading, parses the JSON array with Gson and appends each class
 * to the teacher's classAdapter.
 */
package com.bradaza;

import android.content.Intent;

import com.google.gson.Gson;
import com.bradaza.entity.HSClassData;
import com.bradaza.net.AbsRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

class ClassListCallback implements AbsRequest.RequestServerListener {
    final EvaluationTeacher teacher;

    ClassListCallback(EvaluationTeacher teacher) {
        this.teacher=teacher;
    }

    @Override
    public void onStart() {
        Intent intent = new Intent(this.teacher, Loading.class);
        intent.putExtra("Prompt", "正在加载，请稍候");
        this.teacher.startActivity(intent);
    }

    @Override
    public void onResult(Object result) {
        // Finished before the null check, so the loading screen closes even when no array arrives.
        Loading.instance.finish();
        JSONArray array = (JSONArray) result;

        if(array!=null){
        Gson gson = new Gson();
        List<HSClassData> list = new ArrayList<HSClassData>();
        // The empty list created above is discarded and replaced by Gson's result.
        list = gson.fromJson(array.toString(), new ClassListTypeToken(this).getType());


        for (int i = 0; i < list.size(); i++) {
            HSClassData data = list.get(i);
            this.teacher.classAdapter.addClass(data);

        }
        // One refresh after all adds rather than one per item.
        this.teacher.classAdapter.notifyDataSetChanged();
        }
       


    }
}
