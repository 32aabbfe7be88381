/*
 * Fills VidioList's adapter from a server JSON array of video entries. onResult finishes
 * Loading.instance and parses the array as List<HSVidioData> with the type from
 * VidioListTypeToken. It adds each entry in order and refreshes the adapter once.
 */
package com.bradaza;

import com.google.gson.Gson;
import com.bradaza.entity.HSVidioData;
import com.bradaza.net.AbsRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

class VidioListLoadCallback implements AbsRequest.RequestServerListener {


    final VidioList list;

    VidioListLoadCallback(VidioList list) {
        this.list = list;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResult(Object result) {
        Loading.instance.finish();
        JSONArray message = (JSONArray) result;
        Gson gson = new Gson();
        List<HSVidioData> list = new ArrayList<HSVidioData>();
        java.lang.reflect.Type listType = new VidioListTypeToken(this)
                .getType();
        list = gson.fromJson(message.toString(), listType);
        // Each entry goes through addVideo; nothing here clears the adapter first.
        for (int i = 0; i < list.size(); i++) {
            HSVidioData free = list.get(i);
            this.list.adapter.addVideo(free);
        }
        this.list.adapter.notifyDataSetChanged();

    }
}
