package com.zalvetro.monstaxkeyboard;

import android.content.Context;
import android.graphics.Color;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.keyboard.core.AppSettings;

import java.util.List;

// The keyboard view: keeps the keys it shows and shows its own key preview above a pressed key.
public class MyKeyboardView extends KeyboardView {
    public List<Keyboard.Key> keys;
    public PopupWindow previewPopup;
    public TextView previewText;

    public MyKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setKeyboard(Keyboard keyboard) {
        super.setKeyboard(keyboard);
        keys = keyboard.getKeys();
    }

    public void showKeyPreview(Keyboard.Key key) {
        if (previewPopup == null) {
            previewText = new TextView(getContext());
            previewText.setGravity(Gravity.CENTER);
            previewPopup = new PopupWindow(previewText);
            previewPopup.setTouchable(false);
        }
        previewPopup.dismiss();
        previewText.setText(key.label);
        previewText.setTextColor(Color.parseColor(AppSettings.previewTextColors[AppSettings.themeIndex]));
        previewPopup.setWidth(key.width);
        previewPopup.setHeight(key.height);
        int[] location = new int[2];
        getLocationInWindow(location);
        previewPopup.showAtLocation(this, Gravity.NO_GRAVITY, location[0] + getPaddingLeft() + key.x,
                location[1] + getPaddingTop() + key.y - key.height);
    }

    public void resetKeyState() {
        if (previewPopup != null) {
            previewPopup.dismiss();
        }
    }

    public void reloadKeys() {
        ((SimpleIME) SimpleIME.ime).rebuildKeyboard();
    }
}
