package com.bradaza.realtime.utils;

import android.view.View;

/**
 * The full-screen layout's exit button: the same toggle as FullscreenToggleListener, read from the
 * portrait button.
 */
class AttendanceItemClickListener implements View.OnClickListener {

    final OrientationController controller;

    AttendanceItemClickListener( OrientationController controller ) {
        this.controller = controller;
    }

    @Override
    public void onClick( View v ) {
        if ( controller.sensors != null ) {
            if ( controller.portraitButton.isChecked() ) {
                controller.setPortrait();
            } else {
                controller.setLandscape();
            }
        }
    }
}
