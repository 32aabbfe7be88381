/*
 * Click handler that empties the evaluation activity's content field, discarding any review text
 * typed so far.
 */
package com.bradaza;

import android.view.View;

class ClearEvaluationTextListener implements android.view.View.OnClickListener {
	final Release_Evaluation evaluation;

	ClearEvaluationTextListener(Release_Evaluation evaluation) {
		this.evaluation = evaluation;
	}

	@Override
	public void onClick(View arg0) {
		evaluation.contentEdit.setText("");
	}
}
