/*
 * Opens MonitorFullScreenActivity for a tapped video entry. onItemClick takes the HSVidioData at
 * the tapped position from VidioList's adapter and passes its address, para5, user name, password
 * and channel as separate extras.
 */
package com.bradaza;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradaza.entity.HSVidioData;

class VidioListItemClickListener implements AdapterView.OnItemClickListener {


    private final VidioList list;


    VidioListItemClickListener(VidioList list) {
        this.list = list;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        HSVidioData vData = list.adapter.getVideo(position);
        Intent intent = new Intent(list, MonitorFullScreenActivity.class);
        // These extra keys must match the ones the target activity reads.
        intent.putExtra("ipAddress",vData.getIpAddress());
        intent.putExtra("para5",vData.getPara5());
        intent.putExtra("userName",vData.getUserName());
        intent.putExtra("userPass",vData.getUserPass());
        intent.putExtra("channel",vData.getChannel());
        list.startActivity(intent);
    }
}
