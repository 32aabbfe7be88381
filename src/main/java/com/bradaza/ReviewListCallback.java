/*
 * Request listener for a teacher's reviews. The Loading screen is opened and closed only when
 * selectedIndex is 0. Each parsed review is passed to reviewAdapter.addReviewAtTop in reply order,
 * followed by a single refresh.
 */
package com.bradaza;

import android.content.Intent;

import com.google.gson.Gson;
import com.bradaza.entity.HSReviewData;
import com.bradaza.net.AbsRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

class ReviewListCallback implements AbsRequest.RequestServerListener {
    final EvaluationTeacher teacher;

    ReviewListCallback(EvaluationTeacher teacher) {
        this.teacher=teacher;
    }

    @Override
    public void onStart() {
        if (this.teacher.selectedIndex == 0) {
            Intent intent = new Intent(this.teacher, Loading.class);
            intent.putExtra("Prompt", "正在加载，请稍候");
            this.teacher.startActivity(intent);
        }
    }

    @Override
    public void onResult(Object result) {
        // Uses the same selectedIndex test as onStart, so the close pairs with the open.
        if (this.teacher.selectedIndex == 0) {
            Loading.instance.finish();
        }

        JSONArray array = (JSONArray) result;

        // A null array skips parsing and refresh, leaving the adapter unchanged.
        if(array!=null){
        Gson gson = new Gson();
        List<HSReviewData> list = new ArrayList<HSReviewData>();
        list = gson.fromJson(array.toString(), new ReviewListTypeToken(this).getType());


        for (int i = 0; i < list.size(); i++) {
            HSReviewData data = list.get(i);
            this.teacher.reviewAdapter.addReviewAtTop(data);

        }

        this.teacher.reviewAdapter.notifyDataSetChanged();
        }
        }
}
