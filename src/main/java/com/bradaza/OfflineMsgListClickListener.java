/*
 * Opens the release screen for the tapped message. It passes the record as the serializable
 * "liuyan" extra with flag "2" and waits for a result.
 */
package com.bradaza;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bradaza.entity.HSRecordData;

class OfflineMsgListClickListener implements AdapterView.OnItemClickListener {
	final OfflineMsgList list;

	OfflineMsgListClickListener(OfflineMsgList offlineMsgList) {
		this.list = offlineMsgList;
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		// The position is reduced by one, so row 1 reads record 0.
		HSRecordData recordData = list.msgAdapter.getRecord(paramInt - 1);
		Intent localIntent = new Intent(list, Release_OfflineMsg.class);
		Bundle localBundle = new Bundle();
		localBundle.putSerializable("liuyan", recordData);
		localBundle.putString("flag", "2");
		localIntent.putExtras(localBundle);
		// The request code is the same reduced index, so the result refers to the record that was
		// opened.
		list.startActivityForResult(localIntent, paramInt - 1);

	}
}
