/*
 * Shows and edits the keyboard's preferences: five on/off options, sound volume, portrait and
 * landscape height, and the key text and preview colours. onCreate copies the current values from
 * the static fields of AppSettings into the widgets and then attaches listeners. Each toggle or
 * sound-slider change writes the new value both to the default SharedPreferences, through the
 * shared prefsEditor, and back into AppSettings, so the live values and the stored ones stay in
 * step. The height sliders and colour pickers hand this activity to listener classes from the core
 * package. A banner ad is added to the bottom layout only when the isAdVisible resource is true.
 */
package com.zalvetro.monstaxkeyboard;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.keyboard.core.AppSettings;
import app.keyboard.core.KeypadColorListener;
import app.keyboard.core.LandscapeHeightChangeListener;
import app.keyboard.core.PortraitHeightChangeListener;
import app.keyboard.core.SettingBackClickListener;
import app.keyboard.colorpicker.ColorPickerDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import com.rey.material.widget.CheckBox;
import com.rey.material.widget.Slider;

public class KeypadSettingActivity extends Activity {

    public ImageView backButton;
    public CheckBox autoCapsCheckBox;
    public CheckBox popupCheckBox;
    public CheckBox vibrateCheckBox;
    public CheckBox soundCheckBox;
    public CheckBox suggestionCheckBox;
    public Slider soundVolumeSlider;
    /**
     * Default preferences and the one editor made from them in onCreate; every listener below
     * writes through this same editor and commits right away.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Refreshed from the current theme colour each time a colour dialog opens, so the dialog
     * starts from the colour now in use.
     */
    public int selectedColor = Color.YELLOW;
    public View textColorView, previewColorView;
    public Slider portraitHeightSlider, landscapeHeightSlider;
    /**
     * Filled in onCreate from the display metrics and 0 before that; the two derived values feed
     * the default portrait and landscape heights.
     */
    public int screenHeight = 0, screenWidth = 0, thirdOfHeight = 0, halfWidth = 0;
    public LinearLayout bottomLayout;
    public AdView adView;

    /**
     * Needs adView created, given its unit id and attached first, as onCreate does. The anchored
     * adaptive banner size takes the screen width in dp, found as pixels over density; for
     * example, 1080 px at density 2.75 gives 392.7, truncated to 392.
     */
    public final void loadAd() {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = adRequestBuilder.build();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_keypad_setting);
        // The ad setup sits inside a try block, so if the bottom layout is missing or the ad setup
        // throws, the error is logged and the settings screen still opens without an ad.
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            try {
                bottomLayout = (LinearLayout) this.findViewById(R.id.rl_bottom);
                adView = new AdView(this);
                adView.setAdUnitId(getString(R.string.BANNER_AD_PUB_ID));
                bottomLayout.addView(adView);
                loadAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //calculate screen height
        Display display = ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        // For example, a 1080 x 1920 screen gives thirdOfHeight 640 and halfWidth 540.
        thirdOfHeight = screenHeight / 3;
        halfWidth = screenWidth / 2;

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();
        try {
            // If the activity is started without extras, getExtras returns null and the call
            // throws; the catch logs it and startup continues.
            Bundle extras = getIntent().getExtras();
            extras.getBoolean("backflg");
        } catch (Exception e) {
            e.printStackTrace();
        }
        backButton = (ImageView) findViewById(R.id.ivBackForSetting);
        autoCapsCheckBox = (CheckBox) findViewById(R.id.cbAutoCapitalizationForSetting);
        popupCheckBox = (CheckBox) findViewById(R.id.cbPopupKeyPressForSetting);
        vibrateCheckBox = (CheckBox) findViewById(R.id.cbVibrateKeyPressForSetting);
        soundCheckBox = (CheckBox) findViewById(R.id.cbSoundKeyPressForSetting);
        suggestionCheckBox = (CheckBox) findViewById(R.id.cbSuggetionKeyPressForSetting);
        // the labels toggle the boxes; the box itself takes no tap (the widget sets clickable itself, so not in xml)
        for (CheckBox box : new CheckBox[]{autoCapsCheckBox, popupCheckBox, vibrateCheckBox, soundCheckBox, suggestionCheckBox})
            box.setClickable(false);
        soundVolumeSlider = (Slider) findViewById(R.id.sbSoundVolumeForSetting);

        // Each checkbox must start out matching its AppSettings flag, because the toggle listeners
        // flip whatever state the box shows and store that result.
        if (AppSettings.suggestionEnabled)
            suggestionCheckBox.setChecked(true);
        else
            suggestionCheckBox.setChecked(false);

        if (AppSettings.soundEnabled)
            soundCheckBox.setChecked(true);
        else
            soundCheckBox.setChecked(false);

        if (AppSettings.vibrateEnabled)
            vibrateCheckBox.setChecked(true);
        else
            vibrateCheckBox.setChecked(false);

        if (AppSettings.previewEnabled)
            popupCheckBox.setChecked(true);
        else
            popupCheckBox.setChecked(false);

        if (AppSettings.autoCapsEnabled)
            autoCapsCheckBox.setChecked(true);
        else
            autoCapsCheckBox.setChecked(false);

        // The volume is kept as a whole percent from 0 to 100, and the sound listener later
        // divides it by 100.
        soundVolumeSlider.setValueRange(0, 100, true);
        soundVolumeSlider.setValue(AppSettings.soundProgress, true);

        ////////// HEIGHT /////////////
        portraitHeightSlider = (Slider) findViewById(R.id.sbPortraitHeightForSetting);
        landscapeHeightSlider = (Slider) findViewById(R.id.sbLanscapeHeightForSetting);

        // The height slider has five positions, 0 to 4.
        portraitHeightSlider.setValueRange(0, 4, true);
        // A height of -1 means no height has been set. In that case the default becomes a third of
        // the screen height plus 20 dp in pixels (640 plus that amount on a 1920 px screen), and
        // the slider goes to position 1. Otherwise the slider shows the stored progressDefault.
        if (AppSettings.keyboardHeight == -1) {
            AppSettings.keyboardHeight = thirdOfHeight + (1 * AppSettings.dpToPx(getApplicationContext(), 20));
            portraitHeightSlider.setValue(1.f, true);
        } else {
            portraitHeightSlider.setValue(AppSettings.progressDefault, true);
        }

        landscapeHeightSlider.setValueRange(0, 4, true);
        // an unset height or the default height resets the slider to its default position
        if (AppSettings.landscapeHeight == -1 || AppSettings.landscapeHeight == (halfWidth + (1 * AppSettings.dpToPx(getApplicationContext(), 20)))) {
            // The default landscape height is half the width plus 20 dp in pixels, for example 540
            // plus that amount on a 1080 px wide screen. In that case the slider sits at position
            // 2.
            AppSettings.landscapeHeight = halfWidth + (1 * AppSettings.dpToPx(getApplicationContext(), 20));
            landscapeHeightSlider.setValue(2.0f, true);
        } else {
            landscapeHeightSlider.setValue(AppSettings.progressDefaultLand, true);
        }

        textColorView = (View) findViewById(R.id.textColorview);
        previewColorView = (View) findViewById(R.id.previewColorview);

        // getBackground is cast to GradientDrawable, so roundrect must be a shape drawable. The
        // swatch colours come from the theme string arrays at themeIndex, and Color.parseColor
        // throws if an entry is not a valid colour string.
        textColorView.setBackgroundResource(R.drawable.roundrect);
        GradientDrawable textDrawable = (GradientDrawable) textColorView.getBackground();
        textDrawable.setColor(Color.parseColor(AppSettings.textColors[AppSettings.themeIndex]));

        previewColorView.setBackgroundResource(R.drawable.roundrect);
        GradientDrawable previewDrawable = (GradientDrawable) previewColorView.getBackground();
        previewDrawable.setColor(Color.parseColor(AppSettings.previewTextColors[AppSettings.themeIndex]));

        // Tapping either label opens a colour picker for the key text colour or the preview text
        // colour.
        findViewById(R.id.tvChooseKeyColorForSetting).setOnClickListener(new KeyColorClickListener());
        findViewById(R.id.tvChoosePreviewKeyColorForSetting).setOnClickListener(new PreviewKeyColorClickListener());

        //set toggles for checkboxes
        findViewById(R.id.tvSuggetionKeyPressForSetting).setOnClickListener(new SuggestionToggleListener());
        findViewById(R.id.tvSoundKeyPressForSetting).setOnClickListener(new SoundToggleListener());
        findViewById(R.id.tvVibrateKeyPressForSetting).setOnClickListener(new VibrateToggleListener());
        findViewById(R.id.tvPopupKeyPressForSetting).setOnClickListener(new PopupToggleListener());
        findViewById(R.id.tvAutoCapitalizationForSetting).setOnClickListener(new CapsToggleListener());

        //slider for sound
        soundVolumeSlider.setOnPositionChangeListener(new PositionChangeListener());

        // set on click listener for keypad setting back button
        backButton.setOnClickListener(new KeypadBackClickListener());

        // Both height sliders get this activity, and their listener classes handle what a position
        // change does.
        portraitHeightSlider.setOnPositionChangeListener(new PortraitHeightChangeListener(this));
        // This is the same view as backButton, and a view keeps only one click listener, so
        // SettingBackClickListener replaces the KeypadBackClickListener set just above.
        findViewById(R.id.ivBackForSetting).setOnClickListener(new SettingBackClickListener(this));
        landscapeHeightSlider.setOnPositionChangeListener(new LandscapeHeightChangeListener(this));

    }


    /**
     * Opens the picker on the current text colour. The true flag given to KeypadColorListener is
     * the only difference from the preview version, which passes false.
     */
    public class KeyColorClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            selectedColor = Color.parseColor(AppSettings.textColors[AppSettings.themeIndex]);
            ColorPickerDialog colorPickerDialog = new ColorPickerDialog(KeypadSettingActivity.this, selectedColor, false, new KeypadColorListener(KeypadSettingActivity.this, true));
            // The picker builds its dialog itself, and this listener only shows it.
            colorPickerDialog.dialog.show();

        }
    }

    public class PreviewKeyColorClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            selectedColor = Color.parseColor(AppSettings.previewTextColors[AppSettings.themeIndex]);
            ColorPickerDialog colorPickerDialog = new ColorPickerDialog(KeypadSettingActivity.this, selectedColor, false, new KeypadColorListener(KeypadSettingActivity.this, false));
            colorPickerDialog.dialog.show();

        }
    }

    /**
     * The text label does the toggling for the unclickable box: it flips the box, then stores the
     * new state and copies it into AppSettings.
     */
    public class SuggestionToggleListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (suggestionCheckBox.isChecked())
                suggestionCheckBox.setChecked(false);
            else
                suggestionCheckBox.setChecked(true);

            // These strings are the stored key names; renaming one leaves the old saved value
            // under the old key, where the new name will not find it.
            prefsEditor.putBoolean("suggestionEnable", suggestionCheckBox.isChecked());
            prefsEditor.commit();

            // The static flag is set only after the commit, so the stored value and AppSettings
            // end up agreeing.
            AppSettings.suggestionEnabled = suggestionCheckBox.isChecked();
        }
    }

    /**
     * Same flip, store and copy pattern, saved under the soundEnable key.
     */
    public class SoundToggleListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (soundCheckBox.isChecked())
                soundCheckBox.setChecked(false);
            else
                soundCheckBox.setChecked(true);

            prefsEditor.putBoolean("soundEnable", soundCheckBox.isChecked());
            prefsEditor.commit();

            AppSettings.soundEnabled = soundCheckBox.isChecked();
        }
    }

    /**
     * Same pattern for vibration, saved under the vibEnable key.
     */
    public class VibrateToggleListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (vibrateCheckBox.isChecked())
                vibrateCheckBox.setChecked(false);
            else
                vibrateCheckBox.setChecked(true);

            prefsEditor.putBoolean("vibEnable", vibrateCheckBox.isChecked());
            prefsEditor.commit();

            AppSettings.vibrateEnabled = vibrateCheckBox.isChecked();
        }
    }

    /**
     * The popup option is saved under prevEnable and drives AppSettings.previewEnabled.
     */
    public class PopupToggleListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (popupCheckBox.isChecked())
                popupCheckBox.setChecked(false);
            else
                popupCheckBox.setChecked(true);

            prefsEditor.putBoolean("prevEnable", popupCheckBox.isChecked());
            prefsEditor.commit();

            AppSettings.previewEnabled = popupCheckBox.isChecked();
        }
    }

    /**
     * Same pattern for auto-capitalisation, saved under capsEnable.
     */
    public class CapsToggleListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (autoCapsCheckBox.isChecked())
                autoCapsCheckBox.setChecked(false);
            else
                autoCapsCheckBox.setChecked(true);

            prefsEditor.putBoolean("capsEnable", autoCapsCheckBox.isChecked());
            prefsEditor.commit();

            AppSettings.autoCapsEnabled = autoCapsCheckBox.isChecked();

        }
    }

    //sound slider on change
    public class PositionChangeListener implements Slider.OnPositionChangeListener {
        /**
         * Runs on every position change, whether from the user or not. Both the whole percent and
         * the fraction are saved; for example, a value of 75 gives soundProgress 75 and soundLevel
         * 0.75.
         */
        @Override
        public void onPositionChanged(Slider view_, boolean fromUser, float oldPos, float newPos,
                                      int oldValue, int newValue) {
            AppSettings.soundProgress = (int) newValue;
            AppSettings.soundLevel = (float) AppSettings.soundProgress / 100.f;
            prefsEditor.putInt("progress", AppSettings.soundProgress);
            prefsEditor.putFloat("soundLevel", AppSettings.soundLevel);
            prefsEditor.commit();

        }
    }

    //back button on click
    public class KeypadBackClickListener implements View.OnClickListener {
        /**
         * Sends the tap to onBackPressed, so it behaves the same as the system back key.
         */
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }
}
