/*
 * Fullscreen button handler: while the controller's sensors are registered, a checked button
 * switches to portrait and an unchecked one to landscape; otherwise clicks do nothing.
 */
package com.bradaza.realtime.utils;

import android.view.View;

class FullscreenToggleListener implements View.OnClickListener {

    final OrientationController controller;

    FullscreenToggleListener( OrientationController controller ) {
        this.controller = controller;
    }

    @Override
    public void onClick( View v ) {
        if ( controller.sensors != null ) {
            if ( controller.landscapeButton.isChecked() ) {
                controller.setPortrait();
            } else {
                controller.setLandscape();
            }
        }
    }
}
