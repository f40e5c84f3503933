package app.style;

import android.content.Context;
import android.graphics.Typeface;

import com.rey.material.util.TypefaceUtil;

/** Loads a typeface by family name through the Material package's TypefaceUtil. */
public class FontLoader {
    public static Typeface load(Context context, String family, int style) {
        return TypefaceUtil.load(context, family, style);
    }
}
