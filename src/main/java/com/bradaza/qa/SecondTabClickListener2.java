/*
 * Selects the tab tagged "second" and restyles the headers. The voice header gets the labelbg
 * background and red text, and the picture and answer headers get no background and grey text.
 */
package com.bradaza.qa;

import android.view.View;

import com.bradaza.R;

class SecondTabClickListener2 implements View.OnClickListener {

    final PVDActivity activity;

    SecondTabClickListener2(PVDActivity outerActivity) {
        this.activity = outerActivity;
    }

    /**
     * {@inheritDoc}
     */
    public void onClick(View v) {
        activity.tabHost.setCurrentTabByTag("second");
        // Resource id 0 clears the highlight that the first or third tab listener may have set.
        activity.picLayout.setBackgroundResource(0);
        activity.voiceLayout.setBackgroundResource(R.drawable.labelbg);
        activity.answerLayout.setBackgroundResource(0);
        activity.picTabText.setTextColor(activity.getResources().getColor(R.color.grey));
        activity.voiceTabText.setTextColor(activity.getResources().getColor(R.color.red));
        activity.answerTabText.setTextColor(activity.getResources().getColor(R.color.grey));
    }
}
