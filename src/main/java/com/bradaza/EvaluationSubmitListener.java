/*
 * Click handler that checks the review text first: an empty field shows a toast saying the comment
 * cannot be empty, and otherwise submitReview is called.
 */
package com.bradaza;

import android.view.View;
import android.widget.Toast;

class EvaluationSubmitListener implements android.view.View.OnClickListener {
	final Release_Evaluation evaluation;

	EvaluationSubmitListener(Release_Evaluation evaluation) {
		this.evaluation = evaluation;
	}

	@Override
	public void onClick(View btnEvaluation) {
		String content = evaluation.contentEdit.getText().toString();

		if (content.equals("") || content == null) {
			Toast.makeText(evaluation, "评语内容不能为空", Toast.LENGTH_LONG).show();
		} else {
			evaluation.submitReview();
		}
	}
}
