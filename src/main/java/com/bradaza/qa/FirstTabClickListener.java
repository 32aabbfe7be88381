/*
 * Switches the teacher answer screen to the tab tagged "first" and restyles both headers: the
 * not-answered header gets the highlight background and red text, and the answered header loses
 * its background and turns gray. SecondTabClickListener does the reverse.
 */
package com.bradaza.qa;

import android.graphics.Color;
import android.view.View;

import com.bradaza.R;

class FirstTabClickListener implements View.OnClickListener {

    final TeacherAnswerActivity activity;

    FirstTabClickListener(TeacherAnswerActivity teacherAnswerActivity) {
        this.activity = teacherAnswerActivity;
    }

    @Override
    public void onClick(View v) {
        activity.tabHost.setCurrentTabByTag("first");
        activity.notAnswerLayout
                .setBackgroundResource(R.drawable.labelbg);
        activity.yetAnswerLayout.setBackgroundResource(0);
        activity.notAnswerLabel.setTextColor(Color.RED);
        activity.yetAnswerLabel.setTextColor(Color.GRAY);
    }
}
