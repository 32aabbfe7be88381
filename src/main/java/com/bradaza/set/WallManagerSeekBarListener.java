/*
 * Turns WallManagerActivity's seek bar into the wall radius. Each step is 100 units, which are
 * shown in minValue and stored as text in radius.
 */
package com.bradaza.set;

import android.widget.SeekBar;

class WallManagerSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final WallManagerActivity activity;

    WallManagerSeekBarListener(final WallManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    // 保存半径
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // seek拖动时观察半径变化
        activity.minValue.setText((progress * 100) + "");
        // Progress 5, for example, becomes "500". Start and stop of tracking do nothing.
        activity.radius = (progress * 100) + "";
        // The popup is refreshed only when both lat and lon are nonzero, so dragging before a
        // point is picked only updates the label.
        if (activity.lat != 0 && activity.lon != 0)
            activity.showInfoPopup(activity.lastItem);
    }
}
