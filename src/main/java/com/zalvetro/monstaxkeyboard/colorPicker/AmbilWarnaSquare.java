/*
 * Draws a square for one hue, filled with that hue's colours at every saturation and brightness.
 * setHue changes only the hue and requests a redraw. The gradients are rebuilt on each draw, so
 * they follow the view's current size.
 */
package com.zalvetro.monstaxkeyboard.colorPicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/** The colour picker's saturation (left to right) and brightness (top to bottom) square for one hue. */
public class AmbilWarnaSquare extends View {
    public final Paint paint = new Paint();
    /**
     * This holds hue, saturation and value in that order. Only the hue changes; saturation and
     * value stay 1, so the gradient ends at the pure hue.
     */
    public final float[] color = {1.0f, 1.0f, 1.0f};

    public AmbilWarnaSquare(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Shader brightness = new LinearGradient(0, 0, 0, getMeasuredHeight(), Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
        Shader saturation = new LinearGradient(0, 0, getMeasuredWidth(), 0, Color.WHITE, Color.HSVToColor(color), Shader.TileMode.CLAMP);
        // MULTIPLY scales the saturation gradient by the brightness gradient. The top row runs
        // from white to the pure hue, and the bottom row is black all the way across.
        paint.setShader(new ComposeShader(brightness, saturation, PorterDuff.Mode.MULTIPLY));
        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), paint);
    }

    public void setHue(float hue) {
        color[0] = hue;
        invalidate();
    }
}
