/*
 * Opens the question content screen for a tapped student question, passing the question object and
 * a setOrfull mode chosen from the question's status.
 */
package com.bradaza.qa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bradaza.entity.OutLineQuestionData;

class StuQuesItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final StuQuesttionActivity owner;

	StuQuesItemClickListener(StuQuesttionActivity owner) { this.owner = owner; }

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions are one ahead of adapter items, so tapping position 1 reads item 0.
		OutLineQuestionData outLineQueData = owner.adapter.getData(position - 1);
		Intent intent = new Intent(owner, QuesContentActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("Question" , outLineQueData);
		intent.putExtras(bundle);
		// A status of 未答复 or 0 selects mode 11 and any other status selects 12; a null status
		// throws here.
		if (outLineQueData.getmStatues().equals("未答复") || outLineQueData.getmStatues().equals("0"))
			intent.putExtra("setOrfull", 11);
		else
			intent.putExtra("setOrfull", 12);
		owner.startActivity(intent);
	}
}
