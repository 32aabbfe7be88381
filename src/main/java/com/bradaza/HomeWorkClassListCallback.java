/*
 * Receives the server's class list for the homework screen and closes the loading screen when
 * loadFlag is 0. It appends each decoded class to the owner's adapter and then refreshes the
 * adapter once.
 */
package com.bradaza;

import com.google.gson.Gson;
import com.bradaza.entity.HSClassData;
import com.bradaza.net.AbsRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

class HomeWorkClassListCallback implements AbsRequest.RequestServerListener {
    final TeaHomeWork owner;

    HomeWorkClassListCallback(TeaHomeWork owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(Object result) {
        JSONArray array = (JSONArray)result;
        // Only loadFlag 0 closes Loading.instance; any other value leaves it as it is.
        if(this.owner.loadFlag == 0) {
            Loading.instance.finish();
        }
        // A null reply leaves the adapter untouched. Items are appended rather than replacing what
        // is there, so each reply adds to the list.
        if(array != null) {
            Gson gson = new Gson();
            List list = new ArrayList();
            list = gson.fromJson(array.toString(), new HomeWorkClassListTypeToken(this).getType());
            for(int i = 0; i < list.size(); ++i) {
                HSClassData data = (HSClassData)list.get(i);
                this.owner.classAdapter.addItem(data);
            }

            // A single refresh after all additions redraws the list once.
            this.owner.classAdapter.notifyDataSetChanged();
        }

    }
}
