/*
 * Opens the question content screen for a tapped unanswered question, passing the question object
 * and a fixed setOrfull mode of 21.
 */
package com.bradaza.qa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bradaza.entity.OutLineQuestionData;

class TNotAnswerItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final TNotAnswerActivity owner;

	TNotAnswerItemClickListener(TNotAnswerActivity owner) { this.owner = owner; }

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions are one ahead of adapter items, so tapping position 1 reads item 0.
		OutLineQuestionData outLineQDatas = owner.adapter.getData(position - 1);
		Intent intent = new Intent(owner, QuesContentActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("Question", outLineQDatas);
		intent.putExtras(bundle);
		intent.putExtra("setOrfull", 21);
		owner.startActivity(intent);
	}
}
