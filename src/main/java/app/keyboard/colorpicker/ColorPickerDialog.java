/*
 * Shows an HSV colour picker dialog with an optional alpha strip and saves the chosen colour as a
 * theme text colour. The hue-strip, saturation/brightness-square and alpha-strip touch handlers
 * each write the shared hsv array or alpha field. Each then moves its cursor and repaints the
 * new-colour preview from getColor. Cursor positions depend on measured view sizes, so the first
 * placement waits for a global layout pass. On OK, the listener is cast to KeypadColorListener,
 * and the RGB part of the colour is stored for the current theme, persisted as a comma-joined
 * preference and painted onto the matching swatch.
 */
package app.keyboard.colorpicker;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.keyboard.core.AppSettings;
import app.keyboard.core.KeypadColorListener;

import com.zalvetro.monstaxkeyboard.KeypadSettingActivity;
import com.zalvetro.monstaxkeyboard.R;
import com.zalvetro.monstaxkeyboard.colorPicker.AmbilWarnaSquare;

@SuppressLint({"ClickableViewAccessibility"})
public class ColorPickerDialog
{
  public final AlertDialog dialog;
  public final boolean hasAlpha;
  public final OnColorChangedListener listener;
  public final View oldColorView;
  public final View newColorView;
  public final AmbilWarnaSquare satBriView;
  public final View hueView;
  public final ImageView hueCursor;
  public final ImageView satBriCursor;
  public final ImageView alphaCursor;
  public final ImageView alphaCheckered;
  public final ViewGroup container;
  public final View overlay;
  // Filled by Color.colorToHSV: hue 0..360, saturation 0..1, value 0..1. Alpha is kept apart in
  // alpha (0..255) because HSVToColor returns an opaque colour.
  public final float[] hsv = new float[3];
  public int alpha;

  public ColorPickerDialog(Context paramContext, int paramInt, boolean paramBoolean, OnColorChangedListener paramOnColorChangedListener)
  {
    this.hasAlpha = paramBoolean;
    listener = paramOnColorChangedListener;
    // Without alpha support the colour is forced opaque; 0x00FF0000 becomes 0xFFFF0000, so alpha
    // reads 255.
    if (!paramBoolean)
      paramInt |= 0xFF000000;
    Color.colorToHSV(paramInt, hsv);
    alpha = Color.alpha(paramInt);
    final View root = LayoutInflater.from(paramContext).inflate(R.layout.ambilwarna_dialog, null);
    hueView = root.findViewById(R.id.ambilwarna_viewHue);
    satBriView = ((AmbilWarnaSquare)root.findViewById(R.id.ambilwarna_viewSatBri));
    hueCursor = ((ImageView)root.findViewById(R.id.ambilwarna_cursor));
    oldColorView = root.findViewById(R.id.ambilwarna_oldColor);
    newColorView = root.findViewById(R.id.ambilwarna_newColor);
    satBriCursor = ((ImageView)root.findViewById(R.id.ambilwarna_target));
    container = ((ViewGroup)root.findViewById(R.id.ambilwarna_viewContainer));
    overlay = root.findViewById(R.id.ambilwarna_overlay);
    alphaCursor = ((ImageView)root.findViewById(R.id.ambilwarna_alphaCursor));
    alphaCheckered = ((ImageView)root.findViewById(R.id.ambilwarna_alphaCheckered));
    // 0 is View.VISIBLE and 8 is View.GONE, so the overlay, alpha cursor and checkered strip
    // appear only when alpha is enabled.
    overlay.setVisibility(this.hasAlpha ? 0 : 8);
    alphaCursor.setVisibility(this.hasAlpha ? 0 : 8);
    ImageView localImageView = alphaCheckered;
    localImageView.setVisibility(this.hasAlpha ? 0 : 8);
    satBriView.setHue(getHue());
    oldColorView.setBackgroundColor(paramInt);
    newColorView.setBackgroundColor(paramInt);
    hueView.setOnTouchListener(new HueTouchListener());
    if (paramBoolean)
      alphaCheckered.setOnTouchListener(new AlphaTouchListener());
    satBriView.setOnTouchListener(new SatBriTouchListener());
    // OK runs ConfirmClickListener; Cancel and back-press dismissal go to the cancel handlers.
    dialog = new AlertDialog.Builder(paramContext).setPositiveButton(android.R.string.ok, new ConfirmClickListener()).setNegativeButton(android.R.string.cancel, new CancelClickListener()).setOnCancelListener(new DismissListener()).create();
    dialog.setView(root, 0, 0, 0, 0);
    // Cursors can only be placed once the views have been measured
    root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
    {
      public void onGlobalLayout()
      {
        ColorPickerDialog.this.updateHueCursor();
        if (hasAlpha)
          ColorPickerDialog.this.updateAlphaCursor();
        ColorPickerDialog.this.updateSatBriCursor();
        if (hasAlpha)
          ColorPickerDialog.updateOverlay(ColorPickerDialog.this);
        // The listener removes itself, so layout places the cursors only once; later moves come
        // from the touch handlers.
        root.getViewTreeObserver().removeGlobalOnLayoutListener(this);
      }
    });
  }

  public static int getColor(ColorPickerDialog paramColorPickerDialog)
  {
    // Takes the RGB bits of the HSV colour and puts the stored alpha on top. For example, hsv (0,
    // 1, 1) gives 0xFFFF0000, masked to 0xFF0000; with alpha 128 the result is 0x80FF0000.
    return 0xFFFFFF & Color.HSVToColor(paramColorPickerDialog.hsv) | paramColorPickerDialog.alpha << 24;
  }

  public final float getHue()
  {
    return hsv[0];
  }

  public void updateAlphaCursor()
  {
    // Alpha 255 maps to the top of the strip and alpha 0 to the bottom. With a height of 255 and
    // alpha 128, the cursor sits 127 px down.
    float f = alphaCheckered.getMeasuredHeight() - alpha * alphaCheckered.getMeasuredHeight() / 255.0F;
    RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)alphaCursor.getLayoutParams();
    double d1 = alphaCheckered.getLeft();
    double d2 = Math.floor(alphaCursor.getMeasuredWidth() / 2);
    Double.isNaN(d1);
    double d3 = container.getPaddingLeft();
    Double.isNaN(d3);
    // Margins are measured within the container's padded content area, so padding is subtracted
    // and half the cursor size is taken off to centre it.
    localLayoutParams.leftMargin = ((int)(d1 - d2 - d3));
    double d4 = f + alphaCheckered.getTop();
    double d5 = Math.floor(alphaCursor.getMeasuredHeight() / 2);
    Double.isNaN(d4);
    double d6 = container.getPaddingTop();
    Double.isNaN(d6);
    localLayoutParams.topMargin = ((int)(d4 - d5 - d6));
    alphaCursor.setLayoutParams(localLayoutParams);
  }

  public void updateHueCursor()
  {
    // Hue 360 sits at the top and hue 0 at the bottom, but f equal to the height is reset to 0, so
    // hue 0 is drawn at the top. With a height of 360 and hue 90, f is 270.
    float f = hueView.getMeasuredHeight() - getHue() * hueView.getMeasuredHeight() / 360.0F;
    if (f == hueView.getMeasuredHeight())
      f = 0.0F;
    RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)hueCursor.getLayoutParams();
    double d1 = hueView.getLeft();
    double d2 = Math.floor(hueCursor.getMeasuredWidth() / 2);
    Double.isNaN(d1);
    double d3 = container.getPaddingLeft();
    Double.isNaN(d3);
    localLayoutParams.leftMargin = ((int)(d1 - d2 - d3));
    double d4 = f + hueView.getTop();
    double d5 = Math.floor(hueCursor.getMeasuredHeight() / 2);
    Double.isNaN(d4);
    double d6 = container.getPaddingTop();
    Double.isNaN(d6);
    localLayoutParams.topMargin = ((int)(d4 - d5 - d6));
    hueCursor.setLayoutParams(localLayoutParams);
  }

  public static void updateOverlay(ColorPickerDialog paramColorPickerDialog)
  {
    View localView = paramColorPickerDialog.overlay;
    GradientDrawable.Orientation localOrientation = GradientDrawable.Orientation.TOP_BOTTOM;
    int[] arrayOfInt = new int[2];
    // The second colour stays 0, i.e. transparent, so the overlay fades from the opaque current
    // colour at the top to fully transparent at the bottom, matching the alpha cursor mapping.
    arrayOfInt[0] = Color.HSVToColor(paramColorPickerDialog.hsv);
    localView.setBackgroundDrawable(new GradientDrawable(localOrientation, arrayOfInt));
  }

  public void updateSatBriCursor()
  {
    // Saturation runs left to right and value runs top (1) to bottom (0). In a 200x200 square with
    // s 0.5 and v 0.25, the cursor centre is 100 px across and 150 px down.
    float f = satBriView.getMeasuredHeight() * (1.0F - hsv[2]);
    RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)satBriCursor.getLayoutParams();
    double d1 = satBriView.getLeft() + hsv[1] * satBriView.getMeasuredWidth();
    double d2 = Math.floor(satBriCursor.getMeasuredWidth() / 2);
    Double.isNaN(d1);
    double d3 = container.getPaddingLeft();
    Double.isNaN(d3);
    localLayoutParams.leftMargin = ((int)(d1 - d2 - d3));
    double d4 = f + satBriView.getTop();
    double d5 = Math.floor(satBriCursor.getMeasuredHeight() / 2);
    Double.isNaN(d4);
    double d6 = container.getPaddingTop();
    Double.isNaN(d6);
    localLayoutParams.topMargin = ((int)(d4 - d5 - d6));
    satBriCursor.setLayoutParams(localLayoutParams);
  }

  public class CancelClickListener
    implements DialogInterface.OnClickListener
  {
    public CancelClickListener()
    {
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
      if (listener != null)
      {
        // The listener has nothing to do on cancel
        KeypadColorListener pickListener = (KeypadColorListener)listener;
      }
    }
  }

  public class ConfirmClickListener
    implements DialogInterface.OnClickListener
  {
    public ConfirmClickListener()
    {
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
      if (listener != null)
      {
        // The colour includes alpha, but only its RGB part is stored below.
        int color = getColor(ColorPickerDialog.this);
        KeypadColorListener pickListener = (KeypadColorListener)listener;
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(pickListener.activity.getApplicationContext(), "Color Successfully Set", 0).show();
        KeypadSettingActivity activity = pickListener.activity;
        activity.selectedColor = color;
        GradientDrawable background;
        String hex;
        // isTextColor selects which colour array, preference key and swatch view are updated.
        if (pickListener.isTextColor)
        {
          // %08x prints all eight ARGB hex digits; for 0x80ff0000 the last six give "#ff0000".
          String formatted = String.format("Current color: %08x", Integer.valueOf(color));
          // Keep only the RGB part of the formatted color
          AppSettings.textColors[AppSettings.themeIndex] = "#" + formatted.substring(formatted.length() - 6);
          StringBuilder builder = new StringBuilder();
          // Every theme's entry is written with a trailing comma, e.g. "#ff0000,#00ff00,", so the
          // whole array is saved even though only one index changed.
          for (String value : AppSettings.textColors)
          {
            builder.append(value);
            builder.append(",");
          }
          activity.prefsEditor.putString("textcolor", builder.toString());
          activity.prefsEditor.commit();
          background = (GradientDrawable)activity.textColorView.getBackground();
          hex = AppSettings.textColors[AppSettings.themeIndex];
        }
        else
        {
          String formatted = String.format("Current color: %08x", Integer.valueOf(color));
          AppSettings.previewTextColors[AppSettings.themeIndex] = "#" + formatted.substring(formatted.length() - 6);
          StringBuilder builder = new StringBuilder();
          for (String value : AppSettings.previewTextColors)
          {
            builder.append(value);
            builder.append(",");
          }
          activity.prefsEditor.putString("previewtextcolor", builder.toString());
          activity.prefsEditor.commit();
          background = (GradientDrawable)activity.previewColorView.getBackground();
          hex = AppSettings.previewTextColors[AppSettings.themeIndex];
        }
        // The swatch is painted from the six-digit hex, so it is always opaque.
        background.setColor(Color.parseColor(hex));
      }
    }
  }

  public class DismissListener
    implements DialogInterface.OnCancelListener
  {
    public DismissListener()
    {
    }

    public void onCancel(DialogInterface paramDialogInterface)
    {
      if (listener != null)
      {
        // The listener has nothing to do on cancel
        KeypadColorListener pickListener = (KeypadColorListener)listener;
      }
    }
  }

  public class AlphaTouchListener
    implements View.OnTouchListener
  {
    public AlphaTouchListener()
    {
    }

    public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
    {
      // Actions 2, 0 and 1 are MOVE, DOWN and UP; any other action, such as CANCEL, is not
      // consumed.
      if ((paramMotionEvent.getAction() == 2) || (paramMotionEvent.getAction() == 0) || (paramMotionEvent.getAction() == 1))
      {
        float f1 = paramMotionEvent.getY();
        if (f1 < 0.0F)
          f1 = 0.0F;
        float f2 = f1;
        if (f1 > alphaCheckered.getMeasuredHeight())
          f2 = alphaCheckered.getMeasuredHeight() - 0.001F;
        // The touch Y is clamped to the strip, with the bottom pulled just inside. With a height
        // of 200 and y 50, alpha is round(255 − 1.275 × 50) = 191.
        int i = Math.round(255.0F - 255.0F / alphaCheckered.getMeasuredHeight() * f2);
        alpha = i;
        updateAlphaCursor();
        newColorView.setBackgroundColor(i << 24 | getColor(ColorPickerDialog.this) & 0xFFFFFF);
        return true;
      }
      return false;
    }
  }

  public class HueTouchListener
    implements View.OnTouchListener
  {
    public HueTouchListener()
    {
    }

    public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
    {
      if ((paramMotionEvent.getAction() == 2) || (paramMotionEvent.getAction() == 0) || (paramMotionEvent.getAction() == 1))
      {
        float f1 = paramMotionEvent.getY();
        if (f1 < 0.0F)
          f1 = 0.0F;
        float f2 = f1;
        if (f1 > hueView.getMeasuredHeight())
          f2 = hueView.getMeasuredHeight() - 0.001F;
        // With a height of 360, y 90 gives hue 270. A touch at y 0 gives 360, which is folded to 0
        // because hue is kept below 360.
        float f3 = 360.0F - 360.0F / hueView.getMeasuredHeight() * f2;
        float f4 = f3;
        if (f3 == 360.0F)
          f4 = 0.0F;
        hsv[0] = f4;
        // The square is redrawn for the new hue and the overlay gradient follows the new colour.
        satBriView.setHue(getHue());
        updateHueCursor();
        newColorView.setBackgroundColor(getColor(ColorPickerDialog.this));
        updateOverlay(ColorPickerDialog.this);
        return true;
      }
      return false;
    }
  }

  public class SatBriTouchListener
    implements View.OnTouchListener
  {
    public SatBriTouchListener()
    {
    }

    public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
    {
      if ((paramMotionEvent.getAction() == 2) || (paramMotionEvent.getAction() == 0) || (paramMotionEvent.getAction() == 1))
      {
        float f1 = paramMotionEvent.getX();
        float f2 = paramMotionEvent.getY();
        if (f1 < 0.0F)
          f1 = 0.0F;
        float f3 = f1;
        if (f1 > satBriView.getMeasuredWidth())
          f3 = satBriView.getMeasuredWidth();
        if (f2 < 0.0F)
          f2 = 0.0F;
        float f4 = f2;
        if (f2 > satBriView.getMeasuredHeight())
          f4 = satBriView.getMeasuredHeight();
        // X and Y are clamped to the square before scaling. In a 200x200 square, x 50 gives
        // saturation 0.25 and y 50 gives value 0.75.
        hsv[1] = (1.0F / satBriView.getMeasuredWidth() * f3);
        hsv[2] = (1.0F - 1.0F / satBriView.getMeasuredHeight() * f4);
        updateSatBriCursor();
        newColorView.setBackgroundColor(getColor(ColorPickerDialog.this));
        return true;
      }
      return false;
    }
  }

  // This interface declares no methods; the OK handler casts the listener to KeypadColorListener,
  // so a listener of any other class throws ClassCastException there.
  public interface OnColorChangedListener
  {
  }
}
