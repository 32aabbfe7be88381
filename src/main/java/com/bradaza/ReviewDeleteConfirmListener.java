/*
 * When the delete dialog is confirmed, sends the row's person code to updateReview. It then
 * removes that row's item from reviewList and refreshes the adapter.
 */
package com.bradaza;

import android.content.DialogInterface;

import com.bradaza.entity.HSReviewData;

class ReviewDeleteConfirmListener implements DialogInterface.OnClickListener {
    final TeacherReviewList.DeleteLongClickListener listener;

    private final int position;

    ReviewDeleteConfirmListener(TeacherReviewList.DeleteLongClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The stored position is the pressed row, and minus one maps row 1 to adapter item 0.
        HSReviewData data = this.listener.teacherList.reviewAdapter.getItemAt(this.position - 1);
        String personCode = data.getPersonCode();
        this.listener.teacherList.updateReview(personCode);
        // The item is fetched again for the same row and removed by object from reviewList.
        this.listener.teacherList.reviewList.remove(this.listener.teacherList.reviewAdapter.getItemAt(this.position - 1));
        this.listener.teacherList.reviewAdapter.notifyDataSetChanged();
    }
}
