package app.keyboard.core;

import app.keyboard.colorpicker.ColorPickerDialog;

import com.zalvetro.monstaxkeyboard.KeypadSettingActivity;

/** Where ColorPickerDialog's OK puts the colour: the key text colour, or else the preview colour. */
public class KeypadColorListener implements ColorPickerDialog.OnColorChangedListener {
    public KeypadSettingActivity activity;
    public boolean isTextColor;

    public KeypadColorListener(KeypadSettingActivity activity, boolean isTextColor) {
        this.activity = activity;
        this.isTextColor = isTextColor;
    }
}
