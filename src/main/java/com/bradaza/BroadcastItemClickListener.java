/*
 * Opens Release_Broadcast for a tapped broadcast. onItemClick takes the HSTellData at the tapped
 * position from Broadcast's adapter and passes it as a Serializable extra.
 */
package com.bradaza;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bradaza.entity.HSTellData;

class BroadcastItemClickListener implements AdapterView.OnItemClickListener {


    private final Broadcast broadcast;

    BroadcastItemClickListener(Broadcast broadcast) {
        this.broadcast = broadcast;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        HSTellData tData = broadcast.adapter.getTell(position);
        Intent gbtz = new Intent(broadcast, Release_Broadcast.class);
        Bundle mBundle = new Bundle();
        // The receiving activity must read the same "guangbo" key to get the HSTellData back out
        // of the Bundle.
        mBundle.putSerializable("guangbo", tData);
        gbtz.putExtras(mBundle);
        broadcast.startActivity(gbtz);
    }
}
