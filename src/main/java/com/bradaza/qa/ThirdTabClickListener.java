/*
 * Selects the tab tagged "Third" and restyles the headers. The answer header gets the labelbg
 * background and red text, and the picture and voice headers get no background and grey text.
 */
package com.bradaza.qa;

import android.view.View;

import com.bradaza.R;

            class ThirdTabClickListener implements View.OnClickListener {

    final PVDActivity activity;

    ThirdTabClickListener(PVDActivity outerActivity) {
        this.activity = outerActivity;
    }

    /**
     * {@inheritDoc}
     */
    public void onClick(View v) {
        // Tags are matched exactly, so this capitalised tag must equal the one the tab was
        // registered with.
        activity.tabHost.setCurrentTabByTag("Third");
        activity.picLayout.setBackgroundResource(0);
        activity.voiceLayout.setBackgroundResource(0);
        activity.answerLayout.setBackgroundResource(R.drawable.labelbg);
        activity.picTabText.setTextColor(activity.getResources().getColor(R.color.grey));
        activity.voiceTabText.setTextColor(activity.getResources().getColor(R.color.grey));
        activity.answerTabText.setTextColor(activity.getResources().getColor(R.color.red));
    }
}
