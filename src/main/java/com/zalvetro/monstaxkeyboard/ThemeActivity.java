/*
 * Builds the theme picker screen. It adds one preview per themeDrawables entry in order, so a
 * preview's position is the theme index it selects. Tapping a preview resets the photo flag,
 * stores the index in memory and in preferences, and then calls applyTheme. The photo button opens
 * ChooseImageActivity, and the back arrow acts as Back. One preferences editor is created in
 * onCreate and shared by every theme listener.
 */
package com.zalvetro.monstaxkeyboard;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.keyboard.core.AppSettings;
import app.keyboard.core.SettingBackClickListener;

public class ThemeActivity extends Activity {

    public SharedPreferences.Editor prefsEditor;
    /**
     * There are nine previews for theme indexes 0 to 8. Their order must match AppSettings' nine
     * text and preview colours, which are read by the same index.
     */
    public int[] themeDrawables = {R.drawable.kbd_trans, R.drawable.kbd_trans1, R.drawable.kbd_trans2, R.drawable.kbd_trans3, R.drawable.kbd_trans4, R.drawable.kbd_trans5, R.drawable.kbd_trans6, R.drawable.kbd_trans7, R.drawable.kbd_trans8};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        prefsEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();

        LinearLayout themeList = (LinearLayout) findViewById(R.id.llThemesForActivityTheme);
        for (int i = 0; i < themeDrawables.length; i++) {
            ImageView preview = new ImageView(this);
            preview.setImageResource(themeDrawables[i]);
            preview.setAdjustViewBounds(true);
            // Each listener keeps its own loop index, so the preview knows the theme number it
            // stands for.
            preview.setOnClickListener(new ThemeClickListener(i));
            themeList.addView(preview);
        }
        findViewById(R.id.btnPhotoForActivityTheme).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ThemeActivity.this, ChooseImageActivity.class));
            }
        });
        findViewById(R.id.ivBackForActivityTheme).setOnClickListener(new SettingBackClickListener(this));
    }

    /** Keeps theme N the way ChooseImageActivity's default-theme button keeps theme 0. */
    public class ThemeClickListener implements View.OnClickListener {
        public int theme;

        public ThemeClickListener(int theme) {
            this.theme = theme;
        }

        @Override
        public void onClick(View v) {
            // The photo flag is cleared both in memory and in preferences, along with the photo
            // files that applyTheme deletes.
            AppSettings.isPhotoSet = false;
            AppSettings.themeIndex = theme;
            prefsEditor.putBoolean("isPhotoSet", false);
            prefsEditor.putInt("theme_no", theme);
            prefsEditor.commit();
            // applyTheme writes "theme_no" a second time with the same value and removes both
            // saved keyboard images.
            AppSettings.applyTheme(getApplicationContext(), theme);
        }
    }
}
