/*
 * Holds the accelerometer state as static fields shared across the keyboard. Both listener
 * callbacks are empty, so no reading is acted on in this code. release unregisters the listener
 * and clears registered.
 */
package app.keyboard.core;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

// The accelerometer listener registered while the keyboard shows.
public class SensorHelper {
    public static Context context;
    public static SensorManager sensorManager;
    public static Boolean sensorAvailable;
    public static Sensor sensor;
    public static boolean registered;
    public static SensorEventListener listener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public static void release() {
        // sensorManager must already be set here, or this call throws a NullPointerException.
        sensorManager.unregisterListener(listener);
        registered = false;
    }
}
