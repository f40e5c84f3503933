/*
 * Exercises the static ViewStyleHelper methods on one TextView under Robolectric: applying a whole
 * style or only a text appearance, loading a font family named in an attribute set, setting a
 * background, and an int-array membership check. Text size is compared with the platform Large
 * appearance converted to pixels, and typeface families are read back through Robolectric's font
 * shadow. Styles from the app's own resources cover vertical padding and the case where a font
 * family and a typeface attribute both appear.
 */
package app.style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.widget.TextView;

import com.zalvetro.monstaxkeyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewStyleHelperTest {
    TextView view = new TextView(RuntimeEnvironment.getApplication());
    /**
     * Expected pixel size of the Large text appearance, converted from 22sp with the test
     * display's metrics; the size checks allow half a pixel for rounding.
     */
    float large = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, view.getResources().getDisplayMetrics());

    @Test
    public void applyStyleSetsTheStyledTextSize() {
        ViewStyleHelper.applyStyle(view, android.R.style.TextAppearance_Large);
        assertEquals(large, view.getTextSize(), 0.5f);
    }

    @Test
    public void applyStyleSetsVerticalPaddingAlone() {
        // A different padding on every side lets the assertion show that only top and bottom
        // change, to 7 and 9, while left 1 and right 3 stay.
        view.setPadding(1, 2, 3, 4);
        ViewStyleHelper.applyStyle(view, R.style.VerticalPadding);
        assertEquals("1 7 3 9", view.getPaddingLeft() + " " + view.getPaddingTop() + " " + view.getPaddingRight() + " " + view.getPaddingBottom());
    }

    @Test
    public void applyStyleKeepsTheFamilyOverATypefaceAndAppliesATypefaceAlone() {
        // When a style carries both a font family and a typeface, the family is expected to win; a
        // style with only a typeface must still switch the family to monospace and apply its
        // italic style.
        ViewStyleHelper.applyStyle(view, R.style.FamilyAndTypeface);
        assertEquals("sans-serif-medium", family());
        ViewStyleHelper.applyStyle(view, R.style.TypefaceAlone);
        assertEquals("monospace", family());
        assertEquals(Typeface.ITALIC, view.getTypeface().getStyle());
    }

    @Test
    public void applyTextAppearanceKeepsTheFamilyOverATypefaceAndAppliesATypefaceAlone() {
        ViewStyleHelper.applyTextAppearance(view, R.style.FamilyAndTypeface);
        assertEquals("sans-serif-medium", family());
        ViewStyleHelper.applyTextAppearance(view, R.style.TypefaceAlone);
        assertEquals("monospace", family());
        assertEquals(Typeface.ITALIC, view.getTypeface().getStyle());
    }

    String family() {
        // Reads the family name that Robolectric's shadow recorded when the current typeface was
        // created.
        return shadowOf(view.getTypeface()).getFontDescription().getFamilyName();
    }

    @Test
    public void applyTextAppearanceSetsTheTextSizeAndZeroKeeps() {
        float before = view.getTextSize();
        // A style id of 0 is expected to leave the text size exactly as it was, hence the zero
        // tolerance.
        ViewStyleHelper.applyTextAppearance(view, 0);
        assertEquals(before, view.getTextSize(), 0);
        ViewStyleHelper.applyTextAppearance(view, android.R.style.TextAppearance_Large);
        assertEquals(large, view.getTextSize(), 0.5f);
    }

    @Test
    public void applyFontFamilyLoadsTheAssetFont() {
        // The asset: prefix on tv_fontFamily is expected to load the font from the app's assets,
        // so the recorded family is the asset path without the prefix.
        ViewStyleHelper.applyFontFamily(view, Robolectric.buildAttributeSet()
                .addAttribute(com.rey.material.R.attr.tv_fontFamily, "asset:fonts/Serif-Bold.ttf").build(), 0, 0);
        assertEquals("fonts/Serif-Bold.ttf", shadowOf(view.getTypeface()).getFontDescription().getFamilyName());
    }

    @Test
    public void applyBackgroundSetsOrClears() {
        ColorDrawable red = new ColorDrawable(0xffff0000);
        ViewStyleHelper.applyBackground(view, red);
        assertSame(red, view.getBackground());
        ViewStyleHelper.applyBackground(view, null);
        assertNull(view.getBackground());
    }

    @Test
    public void containsFindsOnlyMembers() {
        assertTrue(ViewStyleHelper.contains(new int[] {3, 7}, 7));
        assertFalse(ViewStyleHelper.contains(new int[] {3, 7}, 5));
        // A null array is treated as containing nothing rather than raising an error.
        assertFalse(ViewStyleHelper.contains(null, 3));
    }
}
