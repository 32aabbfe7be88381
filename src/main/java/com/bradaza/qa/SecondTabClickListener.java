/*
 * Switches the teacher answer screen to the tab tagged "second" and restyles both headers: the
 * answered header gets the highlight background and red text, and the not-answered header loses
 * its background and turns gray. It mirrors FirstTabClickListener.
 */
package com.bradaza.qa;

import android.graphics.Color;
import android.view.View;

import com.bradaza.R;

class SecondTabClickListener implements View.OnClickListener {

    final TeacherAnswerActivity activity;

    SecondTabClickListener(TeacherAnswerActivity teacherAnswerActivity) {
        this.activity = teacherAnswerActivity;
    }

    @Override
    public void onClick(View v) {
        activity.tabHost.setCurrentTabByTag("second");
        activity.notAnswerLayout.setBackgroundResource(0);
        activity.yetAnswerLayout
                .setBackgroundResource(R.drawable.labelbg);
        activity.notAnswerLabel.setTextColor(Color.GRAY);
        activity.yetAnswerLabel.setTextColor(Color.RED);
    }
}
