/*
 * Dialog item handler that reopens a stored message. It fetches the record at position - 1 from
 * the message adapter and hands its school, grade, class, dates, person, title and id to
 * updateMessage.
 */
package com.bradaza;

import android.content.DialogInterface;

import com.bradaza.entity.HSRecordData;

class RecordItemClickListener implements DialogInterface.OnClickListener {
	final OfflineMsgList.DeleteLongClickListener holder;
	private final int position;

	RecordItemClickListener(OfflineMsgList.DeleteLongClickListener holder,
			int position) {
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		HSRecordData recordData = holder.outer.msgAdapter
				.getRecord(position - 1);
		holder.outer.updateMessage(
				recordData.getSchoolCode(), recordData.getGradeCode(),
				recordData.getClassCode(), recordData.getEndDate(),
				recordData.getRecordDate(), recordData.getPersonName(),
				recordData.getPersonCode(), recordData.getRecordTitle(),
				recordData.getRecordID());
	}
}
