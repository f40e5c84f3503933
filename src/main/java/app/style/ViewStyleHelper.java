/*
 * Copies attribute values from a style resource onto a view that already exists, touching only the
 * attributes the style actually sets. applyStyle reads the View attributes first and collects
 * padding into local sentinels, applying it once after that loop. For a TextView it then applies
 * the style's textAppearance, followed by the style's own TextView attributes, so a value set by
 * both ends with the style's. Shadow, font and compound drawable values are gathered across both
 * passes and applied once at the end, and an AutoCompleteTextView gets one more pass for its
 * dropdown settings. Each TypedArray is recycled once its loop finishes.
 */
package app.style;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rey.material.R;
import com.rey.material.util.TypefaceUtil;

/**
 * Holds only static methods and keeps no state, so every call works from its arguments and the
 * view's current properties.
 */
public class ViewStyleHelper {
    /**
     * `i` is a style resource id passed as the default style resource, with no attribute set and
     * no theme attribute, so only that style and its parents supply values. Attributes the style
     * leaves out keep whatever the view already has.
     */
    public static void applyStyle(View view, int i) {
        String fontFamily;
        boolean hasLeftPadding = false;
        boolean hasRightPadding = false;
        boolean hasPaddingStart = false;
        boolean hasPaddingEnd = false;
        // These shadow values, and the font values declared later, are shared by the text
        // appearance pass and the TextView pass. They are applied once after both passes, so a
        // value from the style's own attributes replaces one from the appearance.
        float shadowDx = 0, shadowDy = 0, shadowDi = 0;
        int shadowColor;
        // Compound drawables are collected here and only placed on the view after the TextView
        // loop, where start and end can take over the left and right slots.
        Drawable left = null, top = null, right = null, bottom = null, start = null, end = null;

        // getIndexCount and getIndex walk only the attributes that actually have a value, so an
        // attribute missing from the style never reaches a setter with its default.
        TypedArray a = view.getContext().obtainStyledAttributes(null, R.styleable.View, 0, i);
        final int count = a.getIndexCount();
        // -1 marks an absolute side that was not given. Start and end use Integer.MIN_VALUE
        // instead, so any real dimension, including a negative one, can be told apart from
        // "absent".
        int p = -1, pl = -1, pt = -1, pr = -1, pb = -1, ps = Integer.MIN_VALUE, pe = Integer.MIN_VALUE;

        for (int n = 0; n < count; n++) {
            int attr = a.getIndex(n);
            if (attr == R.styleable.View_android_background) {
                view.setBackground(a.getDrawable(attr));
            }
            else if (attr == R.styleable.View_android_backgroundTint) {
                if (Build.VERSION.SDK_INT >= 21) {
                    // Tinting needs API 21, so on older devices the tint attributes are read past
                    // and ignored.
                    view.setBackgroundTintList(a.getColorStateList(attr));
                }
            }
            else if (attr == R.styleable.View_android_backgroundTintMode) {
                if (Build.VERSION.SDK_INT >= 21) {
                    PorterDuff.Mode mode;
                    // Maps the attribute's enum value to a PorterDuff mode, defaulting to 3
                    // (SRC_OVER). For any value outside 3, 5, 9, 14, 15 and 16, `continue` moves
                    // on to the next attribute in the for loop and no tint mode is set.
                    switch (a.getInt(attr, 3)) {
                        case 3:
                            mode = PorterDuff.Mode.SRC_OVER;
                            break;
                        case 5:
                            mode = PorterDuff.Mode.SRC_IN;
                            break;
                        case 9:
                            mode = PorterDuff.Mode.SRC_ATOP;
                            break;
                        case 14:
                            mode = PorterDuff.Mode.MULTIPLY;
                            break;
                        case 15:
                            mode = PorterDuff.Mode.SCREEN;
                            break;
                        case 16:
                            mode = PorterDuff.Mode.ADD;
                            break;
                        default:
                            continue;
                    }
                    view.setBackgroundTintMode(mode);
                }
            }
            else if (attr == R.styleable.View_android_elevation) {
                if (Build.VERSION.SDK_INT >= 21) {
                    // getDimensionPixelOffset truncates to whole pixels before the int is widened
                    // to the float that setElevation takes.
                    view.setElevation(a.getDimensionPixelOffset(attr, 0));
                }
            }
            else if (attr == R.styleable.View_android_padding) {
                // android:padding marks both horizontal sides as given. That matters in the API
                // 17+ branch, which tests these flags rather than the values.
                p = a.getDimensionPixelSize(attr, -1);
                hasLeftPadding = true;
                hasRightPadding = true;
            }
            else if (attr == R.styleable.View_android_paddingLeft) {
                pl = a.getDimensionPixelSize(attr, -1);
                hasLeftPadding = true;
            }
            else if (attr == R.styleable.View_android_paddingTop) {
                pt = a.getDimensionPixelSize(attr, -1);
            }
            else if (attr == R.styleable.View_android_paddingRight) {
                pr = a.getDimensionPixelSize(attr, -1);
                hasRightPadding = true;
            }
            else if (attr == R.styleable.View_android_paddingBottom) {
                pb = a.getDimensionPixelSize(attr, -1);
            }
            else if (attr == R.styleable.View_android_paddingStart) {
                if (Build.VERSION.SDK_INT >= 17) {
                    // The MIN_VALUE default doubles as the "absent" marker, so hasPaddingStart is
                    // true only when a real dimension came back. Below API 17 the attribute is
                    // skipped entirely and the flag stays false.
                    ps = a.getDimensionPixelSize(attr, Integer.MIN_VALUE);
                    hasPaddingStart = ps != Integer.MIN_VALUE;
                }
            }
            else if (attr == R.styleable.View_android_paddingEnd) {
                if (Build.VERSION.SDK_INT >= 17) {
                    pe = a.getDimensionPixelSize(attr, Integer.MIN_VALUE);
                    hasPaddingEnd = pe != Integer.MIN_VALUE;
                }
            }
            else if (attr == R.styleable.View_android_fadeScrollbars) {
                // For booleans the default rarely matters, because getIndex yields only attributes
                // that are present.
                view.setScrollbarFadingEnabled(a.getBoolean(attr, true));
            }
            else if (attr == R.styleable.View_android_fadingEdgeLength) {
                view.setFadingEdgeLength(a.getDimensionPixelOffset(attr, 0));
            }
            else if (attr == R.styleable.View_android_minHeight) {
                view.setMinimumHeight(a.getDimensionPixelSize(attr, 0));
            }
            else if (attr == R.styleable.View_android_minWidth) {
                view.setMinimumWidth(a.getDimensionPixelSize(attr, 0));
            }
            else if (attr == R.styleable.View_android_requiresFadingEdge) {
                // A flags value: 0x1000 is horizontal and 0x2000 vertical.
                view.setHorizontalFadingEdgeEnabled((a.getInt(attr, 0) & 0x1000) != 0);
                view.setVerticalFadingEdgeEnabled((a.getInt(attr, 0) & 0x2000) != 0);
            }
            else if (attr == R.styleable.View_android_scrollbarDefaultDelayBeforeFade) {
                view.setScrollBarDefaultDelayBeforeFade(a.getInteger(attr, 0));
            }
            else if (attr == R.styleable.View_android_scrollbarFadeDuration) {
                view.setScrollBarFadeDuration(a.getInteger(attr, 0));
            }
            else if (attr == R.styleable.View_android_scrollbarSize) {
                view.setScrollBarSize(a.getDimensionPixelSize(attr, 0));
            }
            else if (attr == R.styleable.View_android_scrollbarStyle) {
                // Value 0 maps to inside overlay. The other cases compare the raw attribute value
                // against the View constants themselves, so a value matching none of them leaves
                // the scrollbar style unchanged.
                switch (a.getInteger(attr, 0)) {
                    case 0:
                        view.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                        break;
                    case View.SCROLLBARS_INSIDE_INSET:
                        view.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
                        break;
                    case View.SCROLLBARS_OUTSIDE_OVERLAY:
                        view.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                        break;
                    case View.SCROLLBARS_OUTSIDE_INSET:
                        view.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
                        break;
                }
            }
            else if (attr == R.styleable.View_android_soundEffectsEnabled) {
                view.setSoundEffectsEnabled(a.getBoolean(attr, true));
            }
            else if (attr == R.styleable.View_android_textAlignment) {
                if (Build.VERSION.SDK_INT >= 17) {
                    // Enum values 0 to 6 map to the View alignment constants in order. Any other
                    // value is ignored and the view keeps its alignment.
                    switch (a.getInteger(attr, 0)) {
                        case 0:
                            view.setTextAlignment(View.TEXT_ALIGNMENT_INHERIT);
                            break;
                        case 1:
                            view.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
                            break;
                        case 2:
                            view.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                            break;
                        case 3:
                            view.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                            break;
                        case 4:
                            view.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                            break;
                        case 5:
                            view.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                            break;
                        case 6:
                            view.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
                            break;
                    }
                }
            }
            else if (attr == R.styleable.View_android_textDirection) {
                if (Build.VERSION.SDK_INT >= 17) {
                    // Values 0 to 5 map to the text direction constants in the order shown. An
                    // unknown value leaves the direction as it was.
                    switch (a.getInteger(attr, 0)) {
                        case 0:
                            view.setTextDirection(View.TEXT_DIRECTION_INHERIT);
                            break;
                        case 1:
                            view.setTextDirection(View.TEXT_DIRECTION_FIRST_STRONG);
                            break;
                        case 2:
                            view.setTextDirection(View.TEXT_DIRECTION_ANY_RTL);
                            break;
                        case 3:
                            view.setTextDirection(View.TEXT_DIRECTION_LTR);
                            break;
                        case 4:
                            view.setTextDirection(View.TEXT_DIRECTION_RTL);
                            break;
                        case 5:
                            view.setTextDirection(View.TEXT_DIRECTION_LOCALE);
                            break;
                    }
                }
            }
            else if (attr == R.styleable.View_android_visibility) {
                // The enum order visible, invisible, gone becomes 0, 1, 2. Other values change
                // nothing.
                switch (a.getInteger(attr, 0)) {
                    case 0:
                        view.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        view.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        view.setVisibility(View.GONE);
                        break;
                }
            }
            else if (attr == R.styleable.View_android_layoutDirection) {
                if (Build.VERSION.SDK_INT >= 17) {
                    // Values 0 to 3 are passed straight to setLayoutDirection, so the attribute's
                    // enum must share the platform's numbering. Any other value is dropped.
                    int layoutDirection = a.getInteger(attr, 0);
                    switch (layoutDirection) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            view.setLayoutDirection(layoutDirection);
                            break;
                    }
                }
            }
            else if (attr == R.styleable.View_android_src) {
                // The attribute is honoured only for an ImageView. Its resource id defaults to 0
                // when the value is not a reference.
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageResource(a.getResourceId(attr, 0));
                }
            }
        }
        // A valid android:padding overrides all the individual sides.
        if (p >= 0) {
            view.setPadding(p, p, p, p);
        }
        else if (Build.VERSION.SDK_INT < 17) {
            // Below API 17 there is no relative padding, so start and end are folded into left and
            // right, and they win when both are given. Example: paddingLeft 8px with paddingStart
            // 12px gives a left padding of 12px.
            if (hasPaddingStart) {
                pl = ps;
            }
            if (hasPaddingEnd) {
                pr = pe;
            }
            // Each side still at its -1 sentinel keeps the view's current padding. Example: with
            // only paddingTop 4px, the view keeps its left, right and bottom padding and gets a
            // top of 4.
            view.setPadding(pl < 0 ? view.getPaddingLeft() : pl, pt < 0 ? view.getPaddingTop() : pt, pr < 0 ? view.getPaddingRight() : pr, pb < 0 ? view.getPaddingBottom() : pb);
        }
        else {
            // Absolute padding is pushed only when a left, right, top or bottom padding, or
            // android:padding, appeared. Any side not given keeps the view's current padding.
            if (hasLeftPadding || hasRightPadding || pt >= 0 || pb >= 0) {
                view.setPadding(hasLeftPadding ? pl : view.getPaddingLeft(), pt < 0 ? view.getPaddingTop() : pt, hasRightPadding ? pr : view.getPaddingRight(), pb < 0 ? view.getPaddingBottom() : pb);
            }
            // The relative call runs after the absolute one, so start and end from the style
            // decide the horizontal padding on API 17+. Top and bottom are resolved the same way
            // as in the absolute call.
            if (hasPaddingStart || hasPaddingEnd) {
                view.setPaddingRelative(hasPaddingStart ? ps : view.getPaddingStart(), pt < 0 ? view.getPaddingTop() : pt, hasPaddingEnd ? pe : view.getPaddingEnd(), pb < 0 ? view.getPaddingBottom() : pb);
            }
        }
        // The array is recycled before any TextView-specific arrays are obtained. The variable `a`
        // is reused later only for the AutoCompleteTextView pass.
        a.recycle();

        if (view instanceof TextView) {
            TextView tv = (TextView) view;

            // The style's textAppearance reference is read on its own first, because its
            // attributes must be applied before the style's direct TextView attributes override
            // them.
            TypedArray taTextAppearance = tv.getContext().obtainStyledAttributes(null, R.styleable.TextViewAppearance, 0, i);
            final int textAppearance = taTextAppearance.getResourceId(R.styleable.TextViewAppearance_android_textAppearance, 0);
            taTextAppearance.recycle();

            // With no appearance reference, ta stays null and the whole appearance pass is
            // skipped.
            TypedArray ta = textAppearance != 0 ? tv.getContext().obtainStyledAttributes(textAppearance, R.styleable.TextAppearance) : null;
            fontFamily = null;
            int fontType = -1, fontStyle = -1;
            // Resets the shared shadow values, so a shadow is set only when the appearance or the
            // style gives a nonzero shadow colour.
            shadowDx = shadowDy = shadowDi = 0x00000000;
            shadowColor = 0;
            if (ta != null) {
                final int countAppearance = ta.getIndexCount();
                for (int n = 0; n < countAppearance; n++) {
                    int attr_a = ta.getIndex(n);
                    if (attr_a == R.styleable.TextAppearance_android_textColorHighlight) {
                        tv.setHighlightColor(ta.getColor(attr_a, 0));
                    }
                    else if (attr_a == R.styleable.TextAppearance_android_textColor) {
                        tv.setTextColor(ta.getColorStateList(attr_a));
                    }
                    else if (attr_a == R.styleable.TextAppearance_android_textColorHint) {
                        tv.setHintTextColor(ta.getColorStateList(attr_a));
                    }
                    else if (attr_a == R.styleable.TextAppearance_android_textColorLink) {
                        tv.setLinkTextColor(ta.getColorStateList(attr_a));
                    }
                    else if (attr_a == R.styleable.TextAppearance_android_textSize) {
                        // getDimensionPixelSize has already converted the value to pixels, so the
                        // pixel unit stops a second scaling. Example: 14sp at a scale of 2 gives
                        // 28px; passed as sp instead, it would become 56px.
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(attr_a, 0));
                    }
                    else if (attr_a == R.styleable.TextAppearance_android_typeface) {
                        fontType = ta.getInt(attr_a, -1);
                    }
                    else if (attr_a == R.styleable.TextAppearance_android_fontFamily || attr_a == R.styleable.TextAppearance_tv_fontFamily) {
                        // Both family attributes feed one variable, so when an appearance sets
                        // both, the one read later in index order is used.
                        fontFamily = ta.getString(attr_a);
                    }
                    else if (attr_a == R.styleable.TextAppearance_android_textStyle) {
                        fontStyle = ta.getInt(attr_a, -1);
                    }
                    else if (attr_a == R.styleable.TextAppearance_android_textAllCaps) {
                        tv.setAllCaps(ta.getBoolean(attr_a, false));
                    }
                    else if (attr_a == R.styleable.TextAppearance_android_shadowColor) {
                        shadowColor = ta.getInt(attr_a, 0);
                    }
                    else if (attr_a == R.styleable.TextAppearance_android_shadowDx) {
                        shadowDx = ta.getFloat(attr_a, 0);
                    }
                    else if (attr_a == R.styleable.TextAppearance_android_shadowDy) {
                        shadowDy = ta.getFloat(attr_a, 0);
                    }
                    else if (attr_a == R.styleable.TextAppearance_android_shadowRadius) {
                        shadowDi = ta.getFloat(attr_a, 0);
                    }
                    else if (attr_a == R.styleable.TextAppearance_android_elegantTextHeight) {
                        if (Build.VERSION.SDK_INT >= 21) {
                            tv.setElegantTextHeight(ta.getBoolean(attr_a, false));
                        }
                    }
                    else if (attr_a == R.styleable.TextAppearance_android_letterSpacing) {
                        if (Build.VERSION.SDK_INT >= 21) {
                            tv.setLetterSpacing(ta.getFloat(attr_a, 0));
                        }
                    }
                    else if (attr_a == R.styleable.TextAppearance_android_fontFeatureSettings) {
                        if (Build.VERSION.SDK_INT >= 21) {
                            tv.setFontFeatureSettings(ta.getString(attr_a));
                        }
                    }
                }
                // Recycled inside the null check, since there is nothing to recycle when no
                // appearance was named.
                ta.recycle();
            }

            // Reads the same style `i` against the TextView styleable. Every setter in this loop
            // runs after the appearance pass, so matching attributes here replace the appearance's
            // values.
            TypedArray taTextView = tv.getContext().obtainStyledAttributes(null, R.styleable.TextView, 0, i);
            boolean dl = false, dt = false, dr = false, db = false, ds = false, de = false;
            final int countTextView = taTextView.getIndexCount();
            for (int n = 0; n < countTextView; n++) {
                int attr_tv = taTextView.getIndex(n);
                if (attr_tv == R.styleable.TextView_android_drawableLeft) {
                    left = taTextView.getDrawable(attr_tv);
                    dl = true;
                }
                else if (attr_tv == R.styleable.TextView_android_drawableTop) {
                    top = taTextView.getDrawable(attr_tv);
                    dt = true;
                }
                else if (attr_tv == R.styleable.TextView_android_drawableRight) {
                    right = taTextView.getDrawable(attr_tv);
                    dr = true;
                }
                else if (attr_tv == R.styleable.TextView_android_drawableBottom) {
                    bottom = taTextView.getDrawable(attr_tv);
                    db = true;
                }
                else if (attr_tv == R.styleable.TextView_android_drawableStart) {
                    start = taTextView.getDrawable(attr_tv);
                    ds = true;
                }
                else if (attr_tv == R.styleable.TextView_android_drawableEnd) {
                    end = taTextView.getDrawable(attr_tv);
                    de = true;
                }
                else if (attr_tv == R.styleable.TextView_android_drawablePadding) {
                    tv.setCompoundDrawablePadding(taTextView.getDimensionPixelSize(attr_tv, 0));
                }
                else if (attr_tv == R.styleable.TextView_android_maxLines) {
                    // The -1 defaults are not used in practice, because only attributes that are
                    // present are visited. When lines, maxLines and minLines are all set, each
                    // setter runs in index order and a later one can change what an earlier one
                    // set.
                    tv.setMaxLines(taTextView.getInt(attr_tv, -1));
                }
                else if (attr_tv == R.styleable.TextView_android_maxHeight) {
                    tv.setMaxHeight(taTextView.getDimensionPixelSize(attr_tv, -1));
                }
                else if (attr_tv == R.styleable.TextView_android_lines) {
                    tv.setLines(taTextView.getInt(attr_tv, -1));
                }
                else if (attr_tv == R.styleable.TextView_android_height) {
                    tv.setHeight(taTextView.getDimensionPixelSize(attr_tv, -1));
                }
                else if (attr_tv == R.styleable.TextView_android_minLines) {
                    tv.setMinLines(taTextView.getInt(attr_tv, -1));
                }
                else if (attr_tv == R.styleable.TextView_android_minHeight) {
                    tv.setMinHeight(taTextView.getDimensionPixelSize(attr_tv, -1));
                }
                else if (attr_tv == R.styleable.TextView_android_maxEms) {
                    tv.setMaxEms(taTextView.getInt(attr_tv, -1));
                }
                else if (attr_tv == R.styleable.TextView_android_maxWidth) {
                    tv.setMaxWidth(taTextView.getDimensionPixelSize(attr_tv, -1));
                }
                else if (attr_tv == R.styleable.TextView_android_ems) {
                    tv.setEms(taTextView.getInt(attr_tv, -1));
                }
                else if (attr_tv == R.styleable.TextView_android_width) {
                    tv.setWidth(taTextView.getDimensionPixelSize(attr_tv, -1));
                }
                else if (attr_tv == R.styleable.TextView_android_minEms) {
                    tv.setMinEms(taTextView.getInt(attr_tv, -1));
                }
                else if (attr_tv == R.styleable.TextView_android_minWidth) {
                    tv.setMinWidth(taTextView.getDimensionPixelSize(attr_tv, -1));
                }
                else if (attr_tv == R.styleable.TextView_android_gravity) {
                    // The gravity flags are passed through unchanged as a raw int.
                    tv.setGravity(taTextView.getInt(attr_tv, -1));
                }
                else if (attr_tv == R.styleable.TextView_android_scrollHorizontally) {
                    tv.setHorizontallyScrolling(taTextView.getBoolean(attr_tv, false));
                }
                else if (attr_tv == R.styleable.TextView_android_includeFontPadding) {
                    tv.setIncludeFontPadding(taTextView.getBoolean(attr_tv, true));
                }
                else if (attr_tv == R.styleable.TextView_android_cursorVisible) {
                    tv.setCursorVisible(taTextView.getBoolean(attr_tv, true));
                }
                else if (attr_tv == R.styleable.TextView_android_textScaleX) {
                    // The default scale of 1 leaves the text width unscaled.
                    tv.setTextScaleX(taTextView.getFloat(attr_tv, 1));
                }
                else if (attr_tv == R.styleable.TextView_android_shadowColor) {
                    // Shadow values here replace any from the appearance, but they are only
                    // stored; the shadow is applied after this loop.
                    shadowColor = taTextView.getInt(attr_tv, 0);
                }
                else if (attr_tv == R.styleable.TextView_android_shadowDx) {
                    shadowDx = taTextView.getFloat(attr_tv, 0);
                }
                else if (attr_tv == R.styleable.TextView_android_shadowDy) {
                    shadowDy = taTextView.getFloat(attr_tv, 0);
                }
                else if (attr_tv == R.styleable.TextView_android_shadowRadius) {
                    shadowDi = taTextView.getFloat(attr_tv, 0);
                }
                else if (attr_tv == R.styleable.TextView_android_textColorHighlight) {
                    tv.setHighlightColor(taTextView.getColor(attr_tv, 0));
                }
                else if (attr_tv == R.styleable.TextView_android_textColor) {
                    tv.setTextColor(taTextView.getColorStateList(attr_tv));
                }
                else if (attr_tv == R.styleable.TextView_android_textColorHint) {
                    tv.setHintTextColor(taTextView.getColorStateList(attr_tv));
                }
                else if (attr_tv == R.styleable.TextView_android_textColorLink) {
                    tv.setLinkTextColor(taTextView.getColorStateList(attr_tv));
                }
                else if (attr_tv == R.styleable.TextView_android_textSize) {
                    // The same pixel-unit rule as in the appearance pass applies, and this size
                    // replaces the appearance's size.
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, taTextView.getDimensionPixelSize(attr_tv, 0));
                }
                else if (attr_tv == R.styleable.TextView_android_typeface) {
                    fontType = taTextView.getInt(attr_tv, -1);
                    // The style's own typeface drops a family read from the appearance. A family
                    // in the style itself has a higher index, so it is read after this and kept.
                    fontFamily = null;
                }
                else if (attr_tv == R.styleable.TextView_android_textStyle) {
                    fontStyle = taTextView.getInt(attr_tv, -1);
                }
                else if (attr_tv == R.styleable.TextView_android_fontFamily || attr_tv == R.styleable.TextView_tv_fontFamily) {
                    fontFamily = taTextView.getString(attr_tv);
                }
                else if (attr_tv == R.styleable.TextView_android_textAllCaps) {
                    tv.setAllCaps(taTextView.getBoolean(attr_tv, false));
                }
                else if (attr_tv == R.styleable.TextView_android_elegantTextHeight) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        tv.setElegantTextHeight(taTextView.getBoolean(attr_tv, false));
                    }
                }
                else if (attr_tv == R.styleable.TextView_android_letterSpacing) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        tv.setLetterSpacing(taTextView.getFloat(attr_tv, 0));
                    }
                }
                else if (attr_tv == R.styleable.TextView_android_fontFeatureSettings) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        tv.setFontFeatureSettings(taTextView.getString(attr_tv));
                    }
                }
            }
            // By this point every shadow, font and drawable value has its final form from both
            // passes.
            taTextView.recycle();

            // A zero colour means no shadow was given, so an existing shadow layer on the view is
            // left alone instead of being cleared.
            if (shadowColor != 0) {
                tv.setShadowLayer(shadowDi, shadowDx, shadowDy, shadowColor);
            }

            // getCompoundDrawables returns the four slots in left, top, right, bottom order. Start
            // and end take priority over left and right in slots 0 and 2, and a null drawable
            // keeps the current entry. Example: drawableLeft A plus drawableStart B puts B in slot
            // 0.
            if (dl || dt || dr || db) {
                Drawable[] drawables = tv.getCompoundDrawables();
                if (ds && start != null) {
                    drawables[0] = start;
                }
                else if (dl && left != null) {
                    drawables[0] = left;
                }
                if (dt && top != null) {
                    drawables[1] = top;
                }
                if (de && end != null) {
                    drawables[2] = end;
                }
                else if (dr && right != null) {
                    drawables[2] = right;
                }
                if (db && bottom != null) {
                    drawables[3] = bottom;
                }
                tv.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
            }

            // On API 17+ start and end are applied again through the relative setter, so they
            // resolve correctly for right-to-left layouts. Below 17 they reach the view only
            // through the absolute block, which runs only if a left, top, right or bottom drawable
            // was also given.
            if (ds || de) {
                if (Build.VERSION.SDK_INT >= 17) {
                    Drawable[] drawables = tv.getCompoundDrawablesRelative();
                    if (ds && start != null) {
                        drawables[0] = start;
                    }
                    if (de && end != null) {
                        drawables[2] = end;
                    }
                    tv.setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
                }
            }

            final Context context = tv.getContext();
            // Stays null unless a family loads or a generic typeface is chosen below.
            Typeface font = null;
            // A family is loaded only when one was named. The generic typeface is used only when no
            // family loaded. `fontStyle` stays -1 when no textStyle was given, and the view's
            // typeface is left alone when no family loaded and no typeface or textStyle was given.
            if (fontFamily != null) {
                font = TypefaceUtil.load(context, fontFamily, fontStyle);
                if (font != null) {
                    tv.setTypeface(font);
                }
            }
            if (font == null) {
                // The typeface enum values 1, 2 and 3 map to sans serif, serif and monospace.
                // Other values leave font null. Example: typeface 3 with a family that fails to
                // load gives monospace.
                switch (fontType) {
                    case 1: {
                        font = Typeface.SANS_SERIF;
                        break;
                    }
                    case 2: {
                        font = Typeface.SERIF;
                        break;
                    }
                    case 3: {
                        font = Typeface.MONOSPACE;
                        break;
                    }
                }
            }
            if (font != null || fontType >= 0 || fontStyle >= 0) {
                // With a loaded family, font is non-null, so the family is set again here with the
                // collected style.
                tv.setTypeface(font, fontStyle);
            }

            if (tv instanceof AutoCompleteTextView) {
                AutoCompleteTextView act = (AutoCompleteTextView) tv;
                // Reuses the recycled variable for a fresh array read from the same style. This
                // pass runs only for an AutoCompleteTextView, after all the TextView settings.
                a = act.getContext().obtainStyledAttributes(null, R.styleable.AutoCompleteTextView, 0, i);
                final int count2 = a.getIndexCount();
                for (int n = 0; n < count2; n++) {
                    int attr2 = a.getIndex(n);
                    if (attr2 == R.styleable.AutoCompleteTextView_android_completionHint) {
                        act.setCompletionHint(a.getString(attr2));
                    }
                    else if (attr2 == R.styleable.AutoCompleteTextView_android_completionThreshold) {
                        act.setThreshold(a.getInteger(attr2, 0));
                    }
                    else if (attr2 == R.styleable.AutoCompleteTextView_android_dropDownAnchor) {
                        act.setDropDownAnchor(a.getResourceId(attr2, 0));
                    }
                    else if (attr2 == R.styleable.AutoCompleteTextView_android_dropDownHeight) {
                        // getLayoutDimension also accepts the match_parent and wrap_content
                        // constants, which a plain dimension read would reject. The value defaults
                        // to wrap_content.
                        act.setDropDownHeight(a.getLayoutDimension(attr2, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                    else if (attr2 == R.styleable.AutoCompleteTextView_android_dropDownWidth) {
                        act.setDropDownWidth(a.getLayoutDimension(attr2, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                    else if (attr2 == R.styleable.AutoCompleteTextView_android_dropDownHorizontalOffset) {
                        act.setDropDownHorizontalOffset(a.getDimensionPixelSize(attr2, 0));
                    }
                    else if (attr2 == R.styleable.AutoCompleteTextView_android_dropDownVerticalOffset) {
                        act.setDropDownVerticalOffset(a.getDimensionPixelSize(attr2, 0));
                    }
                    else if (attr2 == R.styleable.AutoCompleteTextView_android_popupBackground) {
                        act.setDropDownBackgroundDrawable(a.getDrawable(attr2));
                    }
                }
                a.recycle();
            }
        }
    }

    public static void applyBackground(View view, Drawable d) {
        // Sets the drawable as the view background with no checks of its own.
        view.setBackground(d);
    }

    /**
     * Applies only a TextAppearance resource to the view, following the same rules as the
     * appearance block inside `applyStyle`: the shadow is set only for a nonzero color, and a font
     * only when a family loads or a typeface or textStyle is given.
     */
    public static void applyTextAppearance(TextView view, int i) {
        // A resource id of 0 means no appearance, so the method returns without touching the view.
        if (i == 0) {
            return;
        }
        // Reads the attributes directly from resource `i`, not through a theme or attribute set,
        // so only the appearance and its parents supply values.
        TypedArray ta = view.getContext().obtainStyledAttributes(i, R.styleable.TextAppearance);
        float shadowDx = 0, shadowDy = 0, shadowDi = 0;
        // fontType and fontStyle start at -1, so the final typeface call runs only when a family
        // loads or one of these is actually given.
        int shadowColor = 0, fontType = -1, fontStyle = -1;
        String fontFamily = null;
        if (ta != null) {
            final int count = ta.getIndexCount();
            for (int n = 0; n < count; n++) {
                int attr = ta.getIndex(n);
                if (attr == R.styleable.TextAppearance_android_textColorHighlight) {
                    view.setHighlightColor(ta.getColor(attr, 0));
                }
                else if (attr == R.styleable.TextAppearance_android_textColor) {
                    view.setTextColor(ta.getColorStateList(attr));
                }
                else if (attr == R.styleable.TextAppearance_android_textColorHint) {
                    view.setHintTextColor(ta.getColorStateList(attr));
                }
                else if (attr == R.styleable.TextAppearance_android_textColorLink) {
                    view.setLinkTextColor(ta.getColorStateList(attr));
                }
                else if (attr == R.styleable.TextAppearance_android_textSize) {
                    view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(attr, 0));
                }
                else if (attr == R.styleable.TextAppearance_android_typeface) {
                    fontType = ta.getInt(attr, -1);
                }
                else if (attr == R.styleable.TextAppearance_android_fontFamily || attr == R.styleable.TextAppearance_tv_fontFamily) {
                    fontFamily = ta.getString(attr);
                }
                else if (attr == R.styleable.TextAppearance_android_textStyle) {
                    fontStyle = ta.getInt(attr, -1);
                }
                else if (attr == R.styleable.TextAppearance_android_textAllCaps) {
                    view.setAllCaps(ta.getBoolean(attr, false));
                }
                else if (attr == R.styleable.TextAppearance_android_shadowColor) {
                    shadowColor = ta.getInt(attr, 0);
                }
                else if (attr == R.styleable.TextAppearance_android_shadowDx) {
                    shadowDx = ta.getFloat(attr, 0);
                }
                else if (attr == R.styleable.TextAppearance_android_shadowDy) {
                    shadowDy = ta.getFloat(attr, 0);
                }
                else if (attr == R.styleable.TextAppearance_android_shadowRadius) {
                    shadowDi = ta.getFloat(attr, 0);
                }
                else if (attr == R.styleable.TextAppearance_android_elegantTextHeight) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        view.setElegantTextHeight(ta.getBoolean(attr, false));
                    }
                }
                else if (attr == R.styleable.TextAppearance_android_letterSpacing) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        view.setLetterSpacing(ta.getFloat(attr, 0));
                    }
                }
                else if (attr == R.styleable.TextAppearance_android_fontFeatureSettings) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        view.setFontFeatureSettings(ta.getString(attr));
                    }
                }
            }
            ta.recycle();
        }
        // Unlike applyStyle, only this appearance can supply shadow values here, and a zero colour
        // leaves the view's current shadow unchanged.
        if (shadowColor != 0) {
            view.setShadowLayer(shadowDi, shadowDx, shadowDy, shadowColor);
        }
        Typeface font = null;
        if (fontFamily != null) {
            font = TypefaceUtil.load(view.getContext(), fontFamily, fontStyle);
            if (font != null) {
                view.setTypeface(font);
            }
        }
        if (font == null) {
            switch (fontType) {
                case 1: {
                    font = Typeface.SANS_SERIF;
                    break;
                }
                case 2: {
                    font = Typeface.SERIF;
                    break;
                }
                case 3: {
                    font = Typeface.MONOSPACE;
                    break;
                }
            }
        }
        if (font != null || fontType >= 0 || fontStyle >= 0) {
            view.setTypeface(font, fontStyle);
        }
    }

    public static void applyFontFamily(TextView view, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // A one-element attribute array means the family sits at index 0. Because the attribute
        // set is passed, an XML value wins over the default style attribute and resource.
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, new int[]{R.attr.tv_fontFamily}, defStyleAttr, defStyleRes);
        String fontFamily = a.getString(0);
        if (fontFamily != null) {
            // Loaded with style 0. Any textStyle attribute is not read here. A null load leaves the
            // typeface alone.
            Typeface font = TypefaceUtil.load(view.getContext(), fontFamily, 0);
            if (font != null) {
                view.setTypeface(font);
            }
        }
        a.recycle();
    }

    /**
     * A linear scan of the array. A null or empty array returns false, and duplicates do not
     * matter since the first match returns true.
     */
    public static boolean contains(int[] src, int value) {
        if (src == null) {
            return false;
        }
        for (int child : src) {
            if (child == value) {
                return true;
            }
        }
        return false;
    }
}
