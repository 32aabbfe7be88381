/*
 * Click handler that finishes the homework release activity, closing that screen whichever view
 * was clicked.
 */
package com.bradaza.attendance;

import android.view.View;

class HomeworkCloseClickListener implements View.OnClickListener {

    final ReleaseHomeworkActivity activity;

    HomeworkCloseClickListener(ReleaseHomeworkActivity activity) {

        this.activity = activity;
    }


    public void onClick(View v) {

        activity.finish();
    }
}
