/*
 * Confirms a broadcast deletion. On the positive button it looks up the broadcast at the stored
 * list position and asks the activity to delete it by its tell ID.
 */
package com.bradaza.attendance;

import android.content.DialogInterface;

import com.bradaza.entity.HSTellData;

class BroadcastDeleteDialogListener implements DialogInterface.OnClickListener {

	private final BroadcastActivity activity;
	private final int position;

	BroadcastDeleteDialogListener(BroadcastActivity activity, int position){
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		// The lookup happens at click time, so the position must still match the adapter's data
		// when the user confirms.
		HSTellData tellData = activity.adapter.getTellData(position);
		activity.doDelete(tellData.getTellID());
	}
}
