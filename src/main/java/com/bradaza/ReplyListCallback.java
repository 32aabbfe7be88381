/*
 * Loads the reply list for StuReply. The Loading screen is opened in onStart and closed in
 * onResult only when requestIndex is 0, so other values run without it. Each decoded answer is
 * appended to the adapter, followed by one refresh.
 */
package com.bradaza;

import android.content.Intent;

import com.google.gson.Gson;
import com.bradaza.entity.HSRecordAnswerData;
import com.bradaza.net.AbsRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

class ReplyListCallback implements AbsRequest.RequestServerListener {
    final StuReply owner;

    ReplyListCallback(StuReply owner) {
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
        // This uses the same requestIndex test as onStart, so a close only follows an open.
        if(this.owner.requestIndex == 0) {
            Loading.instance.finish();
        }

        JSONArray array = (JSONArray)result;
        // A null reply adds nothing. Answers are appended to what the adapter already holds.
        if(array != null) {
            Gson gson = new Gson();
            List<HSRecordAnswerData> list = new ArrayList<HSRecordAnswerData>();
            list = (List<HSRecordAnswerData>)gson.fromJson(array.toString(), new ReplyListTypeToken(this).getType());

            for(int i = 0; i < list.size(); ++i) {
                HSRecordAnswerData data = list.get(i);
                this.owner.adapter.addAnswer(data);
            }

            this.owner.adapter.notifyDataSetChanged();
        }

    }
}
