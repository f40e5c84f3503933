/*
 * Scales every key's top edge and height by height/total so the rows fill the requested pixel
 * height, and reports that height as the keyboard height. A non-positive height keeps the layout's
 * own height.
 */
package app.keyboard.core;

import android.content.Context;
import android.inputmethodservice.Keyboard;

// A keyboard whose rows are stretched to fill the given height.
public class EditKeyboard extends Keyboard {
    public int height;

    public EditKeyboard(Context context, int xmlLayoutResId, int height, int mode) {
        super(context, xmlLayoutResId, mode);
        int total = super.getHeight();
        this.height = total;
        if (height > 0 && total > 0) {
            for (Key key : getKeys()) {
                // The bottom edge is scaled from the unscaled edge before key.y changes, so
                // adjacent rows still meet after rounding. With total 200 and height 300, a key at
                // y 50 with height 50 becomes y 75 with height 75.
                int bottom = (key.y + key.height) * height / total;
                key.y = key.y * height / total;
                key.height = bottom - key.y;
            }
            this.height = height;
        }
    }

    @Override
    public int getHeight() {
        return height;
    }
}
