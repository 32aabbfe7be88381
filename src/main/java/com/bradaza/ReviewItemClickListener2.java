/*
 * Handles a tap on a review row. It opens Release_Evaluation with the review, flag "2", the
 * teacher, grade, class and person codes, and the adapter index, and waits for a result with
 * request code 2.
 */
package com.bradaza;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bradaza.entity.HSReviewData;

class ReviewItemClickListener2 implements AdapterView.OnItemClickListener {
    final TeacherReviewList owner;

    ReviewItemClickListener2(TeacherReviewList owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts 1 on the assumption that one header row sits above the reviews: tapping
        // position 1 reads item 0.
        HSReviewData data = this.owner.reviewAdapter.getItemAt(position - 1);
        Intent intent = new Intent(this.owner, Release_Evaluation.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("pingyu", data);
        bundle.putString("flag", "2");
        bundle.putString("teachercode", this.owner.teacherCode);
        bundle.putString("gradeId", this.owner.gradeId);
        bundle.putString("classId", this.owner.classId);
        bundle.putString("personcode", data.getPersonCode());
        // The same index, position − 1, is sent along as adapterItemId.
        bundle.putInt("adapterItemId", position - 1);
        intent.putExtras(bundle);
        this.owner.startActivityForResult(intent, 2);
    }
}
