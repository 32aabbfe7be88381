/*
 * Fills the Broadcast screen's adapter from a server JSON array of HSTellData. onResult finishes
 * Loading.instance when loadState is 0 and parses the array with BroadcastListTypeToken's generic
 * type. It adds the entries in reverse order and refreshes the adapter even when the array is
 * null.
 */
package com.bradaza;

import com.google.gson.Gson;
import com.bradaza.entity.HSTellData;
import com.bradaza.net.AbsRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

class BroadcastListCallback implements AbsRequest.RequestServerListener {


    final Broadcast broadcast;

    BroadcastListCallback(Broadcast broadcast) {
        this.broadcast = broadcast;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResult(Object result) {
        JSONArray message = (JSONArray) result;
        if (broadcast.loadState == 0) {
            Loading.instance.finish();
        }
        if (message != null) {
            Gson gson = new Gson();
            List<HSTellData> list = new ArrayList<HSTellData>();
            java.lang.reflect.Type listType = new BroadcastListTypeToken(this)
                    .getType();
            list = gson.fromJson(message.toString(), listType);
            for (int i = 0; i < list.size(); i++) {
                // Reads from the end of the list: for three entries [a, b, c], i = 0, 1, 2 picks
                // c, b, a, so the last entry in the reply is added first.
                HSTellData tData = list.get(list.size() - 1 - i);// 后添加的先显示
                this.broadcast.adapter.addTell(tData);

            }

        }
        broadcast.adapter.notifyDataSetChanged();

    }
}
