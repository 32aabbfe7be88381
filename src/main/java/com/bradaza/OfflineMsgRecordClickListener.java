/*
 * Opens the release screen for the tapped message record with flag "3". It passes the record and
 * the logged-in account, read from the login preferences, as PersonCode.
 */
package com.bradaza;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bradaza.entity.HSRecordData;

class OfflineMsgRecordClickListener implements AdapterView.OnItemClickListener {
	final OfflineMsg offlineMsg;

    OfflineMsgRecordClickListener(OfflineMsg paramOfflineMsg) {
        offlineMsg = paramOfflineMsg;
    }

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
		// The position is reduced by one, so row 1 reads record 0; the same index is used as the
		// request code.
		HSRecordData recordData = offlineMsg.recordAdapter.getRecordAt(paramInt - 1);
		Intent localIntent = new Intent(offlineMsg, Release_OfflineMsg.class);
		Bundle localBundle = new Bundle();
		localBundle.putSerializable("liuyan", recordData);
		localBundle.putString("PersonCode", offlineMsg.loginPrefs.getString("Account", ""));
		localBundle.putString("flag", "3");
		localIntent.putExtras(localBundle);
		offlineMsg.startActivityForResult(localIntent, paramInt - 1);
	}
}
