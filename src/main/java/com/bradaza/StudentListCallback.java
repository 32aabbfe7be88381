/*
 * Loads the student list. The Loading screen is opened and closed only when requestIndex is 0.
 * Each decoded student is appended to the adapter, then one extra entry with an empty person code
 * is added after them, before a single refresh.
 */
package com.bradaza;

import android.content.Intent;

import com.google.gson.Gson;
import com.bradaza.entity.HSPersonData;
import com.bradaza.net.AbsRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

class StudentListCallback implements AbsRequest.RequestServerListener {
    final StutentActivity owner;

    StudentListCallback(StutentActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        if(this.owner.requestIndex == 0) {
            Intent intent = new Intent(this.owner, Loading.class);
            intent.putExtra("Prompt", "正在加载，请稍候");
            this.owner.startActivity(intent);
        }

    }

    @Override
    public void onResult(Object result) {
        JSONArray array = (JSONArray)result;
        if(this.owner.requestIndex == 0) {
            Loading.instance.finish();
        }
        // A null reply adds nothing, not even the extra entry. Each non-null reply appends another
        // extra entry after its batch.
        if(array != null) {
            Gson gson = new Gson();
            List list = new ArrayList();
            list = gson.fromJson(array.toString(), new StudentListTypeToken(this).getType());

            for(int i = 0; i < list.size(); ++i) {
                HSPersonData data = (HSPersonData)list.get(i);
                this.owner.adapter.addStudent(data);
            }

            // Extra entry standing for the whole class
            HSPersonData wholeClass = new HSPersonData();
            // The empty person code is what sets this entry apart from real students.
            wholeClass.setPersonCode("");
            wholeClass.setPersonName("全班人员");
            this.owner.adapter.addStudent(wholeClass);

            this.owner.adapter.notifyDataSetChanged();
        }

    }
}
