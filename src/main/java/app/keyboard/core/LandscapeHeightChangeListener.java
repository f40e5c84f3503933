/*
 * Saves the landscape keyboard height whenever its slider moves. The slider position and the
 * derived pixel height are kept in AppSettings and committed through the activity's shared editor,
 * under the keys load reads back.
 */
package app.keyboard.core;

import com.rey.material.widget.Slider;
import com.zalvetro.monstaxkeyboard.KeypadSettingActivity;

/** Landscape height slider: position p gives half the screen width plus p x 20dp. */
public class LandscapeHeightChangeListener implements Slider.OnPositionChangeListener {
    public KeypadSettingActivity activity;

    public LandscapeHeightChangeListener(KeypadSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionChanged(Slider view, boolean fromUser, float oldPos, float newPos, int oldValue, int newValue) {
        AppSettings.progressDefaultLand = newValue;
        // Example: with halfWidth 540 and density 2, 20dp is 40px, so position 3 gives 540 + 120 =
        // 660.
        AppSettings.landscapeHeight = activity.halfWidth + (newValue * AppSettings.dpToPx(activity.getApplicationContext(), 20));
        activity.prefsEditor.putInt("keyboardHeightLand", AppSettings.landscapeHeight);
        activity.prefsEditor.putInt("progressDefaultLand", AppSettings.progressDefaultLand);
        activity.prefsEditor.commit();
    }
}
