/*
 * Click listener that closes the homework screen by calling finish on the activity it holds.
 */
package com.bradaza.attendance;

import android.view.View;

class HomeworkFinishListener implements View.OnClickListener {

    final HomeworkActivity activity;

    HomeworkFinishListener(HomeworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();

    }


}
