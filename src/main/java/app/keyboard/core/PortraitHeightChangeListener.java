/*
 * Saves the portrait keyboard height whenever its slider moves. The slider position and the
 * derived pixel height are kept in AppSettings and committed through the activity's shared editor,
 * under the keys load reads back.
 */
package app.keyboard.core;

import com.rey.material.widget.Slider;
import com.zalvetro.monstaxkeyboard.KeypadSettingActivity;

/** Portrait height slider: position p gives a third of the screen height plus p x 20dp. */
public class PortraitHeightChangeListener implements Slider.OnPositionChangeListener {
    public KeypadSettingActivity activity;

    public PortraitHeightChangeListener(KeypadSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionChanged(Slider view, boolean fromUser, float oldPos, float newPos, int oldValue, int newValue) {
        AppSettings.progressDefault = newValue;
        // Example: with thirdOfHeight 640 and density 3, 20dp is 60px, so position 2 gives 640 +
        // 120 = 760.
        AppSettings.keyboardHeight = activity.thirdOfHeight + (newValue * AppSettings.dpToPx(activity.getApplicationContext(), 20));
        activity.prefsEditor.putInt("keyboardHeight", AppSettings.keyboardHeight);
        activity.prefsEditor.putInt("progressDefault", AppSettings.progressDefault);
        activity.prefsEditor.commit();
    }
}
