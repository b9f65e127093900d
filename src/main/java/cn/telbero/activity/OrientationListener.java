/*
 * Turns accelerometer readings into screen-orientation requests for the movie player. Each reading
 * becomes a tilt of 0 to 359 degrees, which is matched to one of four sectors and applied through
 * setRequestedOrientation. Two flags are set by the switch methods and cleared when the opposite
 * kind of sector is applied; while set, they stop tilt from undoing a manual switch. Readings are
 * ignored while the loading view shows or while the device lies near flat.
 */
package cn.telbero.activity;

import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.view.View;

/**
 * Maps accelerometer tilt to a requested orientation for MPlayerActivity, using four
 * 90-degree sectors.
 */
final class OrientationListener implements SensorEventListener {
	
    /**
     * Set by switchToPortrait; while true, portrait sectors are ignored. It is cleared only when a
     * landscape sector is applied.
     */
    private boolean portraitLocked = false;
    /**
     * The same as portraitLocked but for landscape sectors; it is cleared only when a portrait
     * sector is applied.
     */
    private boolean landscapeLocked = false;
    
    final MPlayerActivity activity;

    OrientationListener(MPlayerActivity totalActivity) {
    	activity = totalActivity;
    }
    

    public final void switchToPortrait() {
        portraitLocked = true;
    }    
    
    public final void switchToLandscape() {
        landscapeLocked = true;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (activity.loadingView != null && activity.loadingView.getVisibility() == View.VISIBLE)
            return;

        float[] values = event.values;
        final float x = -values[0];
        final float y = -values[1];
        final float z = -values[2];
        final float magnitude = x*x + y*y;
        int orientation = -1;

        // Don't trust the angle if the magnitude is small compared to the z value
        if(z*z > 4*magnitude)
        	return;

        // Tilt angle in degrees, where the factor is 180/π. For example, a negated x of 9.8 and y
        // of 0 give angle 0 and orientation 90, which is the reverse landscape sector.
        final float angle = (float) Math.atan2(-y, x) * 57.29577957855f;
        orientation = 90 - Math.round(angle);
        // Brings the value into 0 to 359. The exact boundaries 0, 45, 135, 225 and 315 match no
        // branch and leave the orientation unchanged.
        while (orientation >= 360)
            orientation -= 360;
        while (orientation < 0)
            orientation += 360;
        
        if (orientation > 45 && orientation < 135) { //反向横屏
            if (!landscapeLocked) {
                // The reverse orientation constants exist only from API 9, so older systems get
                // the plain orientation instead.
                if (Build.VERSION.SDK_INT < 9)
                	activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                else
                	activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                portraitLocked = false;
            }
        } else if (orientation > 135 && orientation < 225) { //反向竖屏
            // Portrait is withheld while the screen is locked.
            if (!portraitLocked && !activity.locked) {
                if (Build.VERSION.SDK_INT < 9)
                	activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                else
                	activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);

                landscapeLocked = false;
            }

        } else if (orientation > 225 && orientation < 315) { //正向横屏
            if (!landscapeLocked) {
            	activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    
                portraitLocked = false;
            }
        } else if ((orientation > 315 && orientation < 360) || (orientation > 0 && orientation < 45)) { //正向竖屏
            if (!portraitLocked && !activity.locked) {
            	activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                landscapeLocked = false;
            }
        }
    }
    
}
