/*
 * Dialog button handler that deletes the broadcast at the position captured when it was built. It
 * goes through the Broadcast screen that the long-click listener holds.
 */
package com.bradaza;

import android.content.DialogInterface;

import com.bradaza.entity.HSTellData;

class BroadcastDeleteConfirmListener implements
        DialogInterface.OnClickListener {

    final Broadcast.DeleteLongClickListener adapter;
    private final int position;


    BroadcastDeleteConfirmListener(Broadcast.DeleteLongClickListener adapter, int position1) {
        this.adapter = adapter;
        position = position1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The item is fetched first because its tellID is needed for the server delete, and the
        // same object is then removed from tellList before the adapter is refreshed.
        HSTellData item = adapter.broadcast.adapter.getTell(position);
        adapter.broadcast.deleteTell(item.getTellID());
        adapter.broadcast.tellList.remove(item);
        adapter.broadcast.adapter.notifyDataSetChanged();
    }

}
