/*
 * Opens Release_Evaluation for the tapped review, passing its HSReviewData under "pingyu" with
 * flag "1".
 */
package com.bradaza;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bradaza.entity.HSReviewData;

class ReviewItemClickListener implements AdapterView.OnItemClickListener {
    final EvaluationTeacher teacher;

    ReviewItemClickListener(EvaluationTeacher teacher) {
        this.teacher=teacher;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The index is the row position minus one, so tapping row 1 reads review 0.
        HSReviewData data = this.teacher.reviewAdapter.getReviewAt(position - 1);
        Intent intent = new Intent(this.teacher, Release_Evaluation.class);
        Bundle bundle = new Bundle();
        // putSerializable requires HSReviewData to be Serializable.
        bundle.putSerializable("pingyu", data);
        bundle.putString("flag", "1");
        intent.putExtras(bundle);
        this.teacher.startActivity(intent);
    }
}
