package com.bradaza;

import android.content.Intent;

import com.google.gson.Gson;
import com.bradaza.entity.HSReviewData;
import com.bradaza.net.AbsRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Loads the review list for TeacherReviewList. When loadFlag is 0, it opens the Loading screen at
 * start and closes it when the reply comes. Parsed HSReviewData items are appended to the review
 * adapter.
 */
class ReviewListCallback2 implements AbsRequest.RequestServerListener {
    final TeacherReviewList owner;

    ReviewListCallback2(TeacherReviewList owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        // Only loadFlag 0 shows the Loading screen; other values load with no screen shown.
        if(this.owner.loadFlag == 0) {
            Intent intent = new Intent(this.owner, Loading.class);
            intent.putExtra("Prompt", "正在加载，请稍候");
            this.owner.startActivity(intent);
        }

    }

    @Override
    public void onResult(Object result) {
        // Closes the Loading screen before the null check, so it also closes when the reply is
        // null.
        if(this.owner.loadFlag == 0) {
            Loading.instance.finish();
        }

        JSONArray array = (JSONArray)result;
        if(array != null) {
            Gson gson = new Gson();
            List list = new ArrayList();
            list = gson.fromJson(array.toString(), new ReviewListTypeToken(this).getType());

            for(int i = 0; i < list.size(); ++i) {
                HSReviewData data = (HSReviewData)list.get(i);
                // Reviews are appended to what the adapter already holds; nothing is cleared.
                this.owner.reviewAdapter.addItem(data);
            }

            this.owner.reviewAdapter.notifyDataSetChanged();
        }

    }
}
