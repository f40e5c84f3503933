package app.keyboard.core;

import android.os.Vibrator;

// Holds the vibrator used for key press feedback.
public class VibrationHelper {
    public static VibrationHelper instance = new VibrationHelper();
    public Vibrator vibrator;
}
