/*
 * Draws the keys in two passes so that labels use the chosen typeface and theme colour. The
 * framework draws the keys without labels, and this class then draws the labels itself.
 * setKeyboard must run before labels can appear, because onDraw works only on the key list it
 * caches; before that, the list is null and no labels are drawn. The typeface is loaded only when
 * currentFontStyle changes. The preview popup is made on first use and then reused for every key.
 * reloadKeys hands the work to the running SimpleIME.
 */
package com.zalvetro.monstaxkeyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.keyboard.core.AppSettings;

import java.util.List;

// The keyboard view: keeps the keys it shows, draws their labels in the theme's key text colour and the chosen
// font, and shows its own key preview above a pressed key.
public class MyKeyboardView extends KeyboardView {
    public List<Keyboard.Key> keys;
    public PopupWindow previewPopup;
    public TextView previewText;
    /**
     * This paint is reused for every label. Its text size is set per key and its typeface is set
     * once per draw.
     */
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float keyTextSize;
    private final float labelTextSize;
    /**
     * Starting at -1 means the first draw always loads a typeface, since no style number is -1.
     */
    private int fontStyle = -1;
    private Typeface font;

    public MyKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The framework keyboard's default sizes: 22sp for one character, 14sp for a word
        keyTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, getResources().getDisplayMetrics());
        labelTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    // The framework draws the keys and their icons with the labels taken away; the labels are drawn here.
    @Override
    public void onDraw(Canvas canvas) {
        CharSequence[] labels = new CharSequence[keys == null ? 0 : keys.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = keys.get(i).label;
            // The labels are restored after super.onDraw, so the keys still carry them for the
            // preview popup and for later draws.
            keys.get(i).label = null;
        }
        super.onDraw(canvas);
        // createFromAsset runs only when the style number changes, so repeated draws reuse the
        // cached typeface.
        if (fontStyle != AppSettings.currentFontStyle) {
            fontStyle = AppSettings.currentFontStyle;
            font = fontStyle == 0 ? Typeface.DEFAULT
                    : Typeface.createFromAsset(getContext().getAssets(), AppSettings.fontFiles[fontStyle]);
        }
        labelPaint.setTypeface(font);
        // parseColor throws IllegalArgumentException if a saved colour string cannot be parsed.
        // The index is themeIndex, so it must lie within textColors.
        labelPaint.setColor(Color.parseColor(AppSettings.textColors[AppSettings.themeIndex]));
        for (int i = 0; i < labels.length; i++) {
            Keyboard.Key key = keys.get(i);
            key.label = labels[i];
            if (key.label != null) {
                // Any label longer than one character uses the smaller label size.
                labelPaint.setTextSize(key.label.length() > 1 ? labelTextSize : keyTextSize);
                // The label is centred on the key. With key y 0, height 100, text size 60 and
                // descent 15, the baseline is at (100 + 60 - 15) / 2 = 72.5.
                canvas.drawText(key.label.toString(), getPaddingLeft() + key.x + key.width / 2f,
                        getPaddingTop() + key.y + (key.height + labelPaint.getTextSize() - labelPaint.descent()) / 2, labelPaint);
            }
        }
    }

    @Override
    public void setKeyboard(Keyboard keyboard) {
        super.setKeyboard(keyboard);
        keys = keyboard.getKeys();
    }

    public void showKeyPreview(Keyboard.Key key) {
        // The popup and its text view are created once and kept for every later key.
        if (previewPopup == null) {
            previewText = new TextView(getContext());
            previewText.setGravity(Gravity.CENTER);
            previewPopup = new PopupWindow(previewText);
            previewPopup.setTouchable(false);
        }
        // Dismissing before showing lets the same popup move to the newly pressed key.
        previewPopup.dismiss();
        previewText.setText(key.label);
        previewText.setTextColor(Color.parseColor(AppSettings.previewTextColors[AppSettings.themeIndex]));
        previewPopup.setWidth(key.width);
        previewPopup.setHeight(key.height);
        int[] location = new int[2];
        getLocationInWindow(location);
        // Window coordinates are used, and the popup is placed one key height above the key, at
        // the key's own size.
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
