/*
 * Switches an activity between portrait and landscape from the accelerometer and magnetic sensor,
 * and mirrors the result on two CheckTextButtons. enable registers both sensors and saves the
 * requested orientation; pause and resume unregister and re-register them; disable unregisters and
 * can restore the saved value. Every sensor event runs updateOrientation, which uses raw
 * acceleration when there is no magnetic sensor and otherwise pitch and roll from the rotation
 * matrix. A manual setLandscape or setPortrait is held in landscapeState, which blocks the
 * opposite automatic switch until the device is physically turned to a matching pose.
 */
package com.bradaza.realtime.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.videogo.widget.CheckTextButton;

public class OrientationController implements SensorEventListener {

    private final static String     TAG                     = OrientationController.class.getSimpleName();
    private float[]                 accelerometerValues     = new float[3];
    private float[]                 magneticValues          = new float[3];
    CheckTextButton                 landscapeButton;
    CheckTextButton                 portraitButton;
    /**
     * Non-null exactly between enable and disable; index 0 is the accelerometer and 1 the magnetic
     * sensor, and either may be null on a device without that sensor.
     */
    Sensor[]                        sensors;
    private Activity                activity;
    private SensorManager           sensorManager;
    /**
     * Orientation requested before enable, put back by disable(true).
     */
    private int                     savedOrientation;
    /**
     * Manual override: false after setLandscape, true after setPortrait, null when the sensors
     * decide freely; the branches below reset it to null once the pose matches the manual choice.
     */
    private Boolean                 landscapeState;

    public OrientationController( Activity activity, CheckTextButton landscapeButton, CheckTextButton portraitButton ) {
        this.activity = activity;
        sensorManager = (SensorManager) this.activity.getSystemService( Context.SENSOR_SERVICE );
        this.landscapeButton = landscapeButton;
        if ( this.landscapeButton != null ) {
            // The fullscreen button stays disabled until enable is called.
            this.landscapeButton.setEnabled( false );
            this.landscapeButton.setToggleEnable( false );

            this.landscapeButton.setOnClickListener( new FullscreenToggleListener( this ) );
        }
        this.portraitButton = portraitButton;
        if ( this.portraitButton != null ) {
            this.portraitButton.setToggleEnable( false );
            // Portrait button clicks go to an AttendanceItemClickListener holding this controller.
            this.portraitButton.setOnClickListener( new AttendanceItemClickListener( this ) );
        }
    }

    public void enable() {
        if ( sensors == null ) {
            // Guarded by sensors == null, so repeated enable calls neither re-register nor
            // overwrite the saved orientation.
            savedOrientation = activity.getRequestedOrientation();
            sensors = new Sensor[2];
            sensors[0] = sensorManager.getDefaultSensor( Sensor.TYPE_ACCELEROMETER );
            sensors[1] = sensorManager.getDefaultSensor( Sensor.TYPE_MAGNETIC_FIELD );
            sensorManager.registerListener( this, sensors[0], SensorManager.SENSOR_DELAY_NORMAL );
            sensorManager.registerListener( this, sensors[1], SensorManager.SENSOR_DELAY_NORMAL );
        }
        if ( landscapeButton != null ) {
            landscapeButton.setEnabled( true );
        }
    }

    public void disable( boolean shouldRestore ) {
        if ( sensors != null ) {
            sensorManager.unregisterListener( this, sensors[0] );
            sensorManager.unregisterListener( this, sensors[1] );
            // Clearing sensors turns later pause and resume into no-ops and lets the next enable
            // save a fresh orientation.
            sensors = null;
            if ( shouldRestore ) {
                activity.setRequestedOrientation( savedOrientation );
            }
        }
        if ( landscapeButton != null ) {
            landscapeButton.setEnabled( false );
        }
    }

    public void disableAndRestore() {
        disable( true );
    }

    public void setLandscape() {
        activity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );
        // Checks both buttons and sets landscapeState to false, which suppresses the automatic
        // portrait branches until the device reaches a landscape pose.
        setButtonsChecked(true);
        landscapeState = false;
    }

    public void setPortrait() {
        activity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
        // Unchecks both buttons and sets landscapeState to true, which suppresses the automatic
        // landscape branches until the device reaches a portrait pose.
        setButtonsChecked(false);
        landscapeState = true;
    }

    /**
     * Both buttons always get the same checked value; either may be null.
     */
    public void setButtonsChecked(boolean checked){
        if(landscapeButton != null){
            landscapeButton.setChecked(checked);
        }
        if(portraitButton != null){
            portraitButton.setChecked(checked);
        }
    }

    public void resume() {
        if ( sensors != null ) {
            // Re-registers the sensors kept from enable; does nothing after disable.
            sensorManager.registerListener( this, sensors[0], SensorManager.SENSOR_DELAY_NORMAL );
            sensorManager.registerListener( this, sensors[1], SensorManager.SENSOR_DELAY_NORMAL );
        }
    }

    public void pause() {
        if ( sensors != null ) {
            // Unregisters without clearing sensors, so resume can restart listening.
            sensorManager.unregisterListener( this, sensors[0] );
            sensorManager.unregisterListener( this, sensors[1] );
        }
    }

    private void updateOrientation() {
        float[] values = new float[3];
        float[] R = new float[9];

        // getRotationMatrix combines the latest accelerometer and magnetic readings;
        // getOrientation then fills values with azimuth, pitch and roll in radians.
        SensorManager.getRotationMatrix( R, null, accelerometerValues, magneticValues );
        SensorManager.getOrientation( R, values );

        if ( sensors != null ) {
            // With no magnetic sensor only raw acceleration is used; otherwise the computed pitch
            // and roll decide.
            if ( sensors[1] == null ) {
                applyLandscapeRotation( accelerometerValues );
            } else {
                applyPortraitRotation( values );
            }
        }
    }

    /** 仅根据加速度值切换屏幕方向 */
    private void applyLandscapeRotation( float[] accValues ) {
        int requestedOrientation = activity.getRequestedOrientation();
        // Thresholds are in m/s². Example: on its side with x ≈ -9.8 and y ≈ 0 hits this landscape
        // branch; upright with y ≈ 9.8 hits sensor portrait; y ≈ -9.8 hits plain portrait. A
        // reading in a gap, such as y = 3, changes nothing.
        if ( ( -2 < accValues[1] ) && ( accValues[1] <= 2 ) && ( accValues[0] < 0 ) ) {
            // use landscape (x < 0)
            if ( ( requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE )
                    && ( ( landscapeState == null ) || ( landscapeState == false ) ) ) {
                // Skipped while a manual portrait is pending (landscapeState true) or when
                // landscape is already requested.
                activity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );
                setButtonsChecked(true);
            }
            if ( ( landscapeState != null ) && ( landscapeState == false ) ) {
                // Reaching a landscape pose ends a pending manual landscape choice and hands
                // control back to the sensors.
                landscapeState = null;
            }
        } else if ( 4 < accValues[1] && accValues[1] < 10 ) {
            // use sensor portrait
            if ( ( requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT )
                    && ( ( landscapeState == null ) || ( landscapeState == true ) ) ) {
                activity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT );
                setButtonsChecked(false);
            }
            // null stays null and true is cleared, so a manual portrait ends once the device is
            // upright.
            if ( landscapeState == null || landscapeState == true ) {
                landscapeState = null;
            }
        } else if ( -10 < accValues[1] && accValues[1] < -4 ) {
            // use portrait
            if ( ( requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT )
                    && ( ( landscapeState == null ) || ( landscapeState == true ) ) ) {
                activity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
                setButtonsChecked(false);
            }
            if ( landscapeState != null && landscapeState == true ) {
                landscapeState = null;
            }
        } else if ( ( -2 < accValues[1] ) && ( accValues[1] <= 2 ) && ( accValues[0] > 0 ) ) {
            // use sensor landscape (x > 0)
            if ( ( requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE )
                    && ( ( landscapeState == null ) || ( landscapeState == false ) ) ) {
                activity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE );
                setButtonsChecked(true);
            }
            if ( ( landscapeState != null ) && ( landscapeState == false ) ) {
                landscapeState = null;
            }
        }
    }

    private void applyPortraitRotation( float[] values ) {

        // getOrientation gives radians; converting to degrees lets the thresholds read as angles.
        // Example: pitch -1.2 rad becomes about -68.8°, inside -90..-40, so PORTRAIT is requested.
        values[0] = (float) Math.toDegrees( values[0] );
        values[1] = (float) Math.toDegrees( values[1] );
        values[2] = (float) Math.toDegrees( values[2] );
        int requestedOrientation = activity.getRequestedOrientation();
        // Near-level pitch (-10° to 10°) with roll below -40° selects LANDSCAPE; the same pitch
        // with roll above 40° selects REVERSE_LANDSCAPE in the last branch.
        if ( ( -10 < values[1] ) && ( values[1] <= 10 ) && ( values[2] < -40 ) ) {
            // use landscape, this code is for landscape (left bottom)
            if ( ( requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE )
                    && ( ( landscapeState == null ) || ( landscapeState == false ) ) ) {
                activity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );
                setButtonsChecked(true);
            }
            if ( ( landscapeState != null ) && ( landscapeState == false ) ) {
                landscapeState = null;
            }
        } else if ( 40 < values[1] && values[1] < 90 ) {
            // use reverse portrait
            if ( ( requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT )
                    && ( ( landscapeState == null ) || ( landscapeState == true ) ) ) {
                // Pitch between 40° and 90° requests REVERSE_PORTRAIT unless a manual landscape is
                // pending.
                activity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT );
                setButtonsChecked(false);
            }
            if ( landscapeState == null || landscapeState == true ) {
                landscapeState = null;
            }
        } else if ( -90 < values[1] && values[1] < -40 ) {
            // use portrait
            if ( ( requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT )
                    && ( ( landscapeState == null ) || ( landscapeState == true ) ) ) {
                activity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
                setButtonsChecked(false);
            }
            if ( landscapeState != null && landscapeState == true ) {
                landscapeState = null;
            }
        } else if ( ( -10 < values[1] ) && ( values[1] <= 10 ) && ( values[2] > 40 ) ) {
            // use landscape, this code is for landscape (right bottom)
            if ( ( requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE )
                    && ( ( landscapeState == null ) || ( landscapeState == false ) ) ) {
                activity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE );
                setButtonsChecked(true);
            }
            if ( ( landscapeState != null ) && ( landscapeState == false ) ) {
                landscapeState = null;
            }
        }
    }

    @Override
    public void onSensorChanged( SensorEvent event ) {
        int type = event.sensor.getType();
        switch ( type ) {
            case Sensor.TYPE_ACCELEROMETER:
                // Only the latest reading of each sensor is kept, and both are used together on
                // every event, whichever sensor fired.
                accelerometerValues = event.values;
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                magneticValues = event.values;
                break;
        }
        updateOrientation();
    }

    @Override
    public void onAccuracyChanged( Sensor sensor, int accuracy ) {}
}
