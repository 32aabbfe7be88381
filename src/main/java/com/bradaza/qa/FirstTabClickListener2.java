/*
 * Selects the tab tagged "first" and restyles the three tab headers to match. The picture header
 * gets the labelbg background and red text, and the voice and answer headers get no background and
 * grey text.
 */
package com.bradaza.qa;

import android.view.View;

import com.bradaza.R;

class FirstTabClickListener2 implements View.OnClickListener {

    final PVDActivity activity;

    FirstTabClickListener2(PVDActivity outerActivity) {
        this.activity = outerActivity;
    }

    /**
     * {@inheritDoc}
     */
    public void onClick(View v) {
        activity.tabHost.setCurrentTabByTag("first");
        activity.picLayout.setBackgroundResource(R.drawable.labelbg);
        // Resource id 0 removes any background, clearing the highlight left by another tab's
        // listener.
        activity.voiceLayout.setBackgroundResource(0);
        activity.answerLayout.setBackgroundResource(0);
        activity.picTabText.setTextColor(activity.getResources().getColor(R.color.red));
        activity.voiceTabText.setTextColor(activity.getResources().getColor(R.color.grey));
        activity.answerTabText.setTextColor(activity.getResources().getColor(R.color.grey));
    }
}
