/*
 * Opens the question content screen for a tapped answered item, passing the answer object under
 * the key Answer and a fixed setOrfull mode of 22.
 */
package com.bradaza.qa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bradaza.entity.OutLineAnswerData;

class TYetAnswerItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final TYetAnswerActivity owner;

	TYetAnswerItemClickListener(TYetAnswerActivity owner) { this.owner = owner; }

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions are one ahead of adapter items, so tapping position 1 reads item 0.
		OutLineAnswerData outLineADatas = owner.adapter.getData(position - 1);
		Intent intent = new Intent(owner, QuesContentActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("Answer", outLineADatas);
		intent.putExtras(bundle);
		intent.putExtra("setOrfull", 22);
		owner.startActivity(intent);
	}
}
