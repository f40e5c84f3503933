/*
 * Shows a selectable list of font names through FontStyleAdapter, with back and settings-menu
 * buttons, and, when the isAdVisible resource is true, an adaptive banner ad at the bottom.
 * onCreate first builds and loads the ad, then fills fontNames in a fixed order and hands that
 * list to the adapter. The settings popup and back handling mirror those of the crop screen.
 */
package com.zalvetro.monstaxkeyboard;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.keyboard.core.SettingsMenuItemClickListener;
import app.keyboard.adapter.FontStyleAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class FontActivity extends Activity {
    public ImageView backButton;
    public ImageView settingsButton;
    public int selectedFont;
    public ListView fontList;
    public String[] popupItems = {"Setting"};
    public AdView adView;
    public LinearLayout adContainer;
    public ArrayList<String> fontNames = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font);

        // Ad setup sits inside try so that a failure while building or loading the banner only
        // logs and leaves the font list usable.
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            try {
                this.adContainer = findViewById(R.id.rl_bottom);
                this.adView = new AdView(this);
                this.adView.setAdUnitId(getString(R.string.BANNER_AD_PUB_ID));
                this.adContainer.addView(this.adView);
                loadAdBanner();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // getExtras() must be non-null, or this line throws a NullPointerException before the list
        // is built.
        getIntent().getExtras().getBoolean("fontflg");
        fontList = (ListView) findViewById(R.id.lvFontForActivityFont);
        backButton = (ImageView) findViewById(R.id.ivBackForActivityFont);
        settingsButton = (ImageView) findViewById(R.id.ivKeyboardSettingForActivityFont);
        // The list order set here is the order in which FontStyleAdapter receives the names.
        fontNames = new ArrayList<String>();
        fontNames.add("Default");
        fontNames.add("Serif-Regular");
        fontNames.add("Serif-Bold");
        fontNames.add("Serif-Italic");
        fontNames.add("Serif-Bolditalic");
        fontNames.add("Pinyon Font");
        fontNames.add("Riesling Font");
        fontNames.add("Charming Font");
        fontNames.add("Gentle Touch Font");
        fontNames.add("Typewritter Font");
        fontNames.add("AYearWithoutRain Font");
        fontNames.add("AA TypeWritter Font");
        fontNames.add("Abricos Font");
        fontNames.add("Caesar Font");
        fontNames.add("King Richard Font");
        fontNames.add("Alienoid Flux Font");
        fontNames.add("Concrete Shoes Font");
        fontNames.add("Maiden Orange Font");
        fontNames.add("Marketing Script Font");
        fontNames.add("Rechtman Script Font");
        fontNames.add("Podkova Font");
        fontNames.add("Play Font");
        fontNames.add("KG Only Font");
        fontNames.add("Monitorica-Rg Font");
        fontNames.add("Johanna Italic Font");
        fontNames.add("London Font");
        fontNames.add("Calligraphia Font");
        fontNames.add("SloppyJoes Font");
        fontNames.add("MyHandwriting Font");
        fontNames.add("rousseau Font");
        fontNames.add("Twilight Font");
        fontNames.add("Kenny Font");
        fontNames.add("Redressed Font");

        backButton.setOnClickListener(new BackClickListener());
        settingsButton.setOnClickListener(new SettingsPopupClickListener());

        fontList.setAdapter(new FontStyleAdapter(this, fontNames));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Inflates a focusable popup listing popupItems, shows it under settingsButton shifted by the
     * popup_x and popup_y dimensions, and gives item clicks and the popup window to
     * SettingsMenuItemClickListener.
     */
    public class SettingsPopupClickListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            LayoutInflater layoutInflater
                    = (LayoutInflater) getApplicationContext()
                    .getSystemService(LAYOUT_INFLATER_SERVICE);
            View popupView = layoutInflater.inflate(R.layout.popup, null);
            ListView listViewPopup = (ListView) popupView.findViewById(R.id.lvPopup);
            listViewPopup.setAdapter(new ArrayAdapter<String>(
                    getApplicationContext(), R.layout.menu_list_items,
                    R.id.textdata, popupItems));
            final PopupWindow popupWindow = new PopupWindow(
                    popupView,
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, true);

            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.PauseDialogAnimation);
            int yoffset = (int) getResources().getDimension(R.dimen.popup_y);
            int xoffset = (int) getResources().getDimension(R.dimen.popup_x);
            popupWindow.showAsDropDown(settingsButton, xoffset, yoffset);
            listViewPopup.setOnItemClickListener(new SettingsMenuItemClickListener(FontActivity.this, popupWindow));
        }

    }

    public class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            onBackPressed();
        }

    }

    /**
     * Builds the ad request and sizes the banner for the current orientation from the screen width
     * in density-independent pixels; the size is set before loadAd.
     */
    public final void loadAdBanner() {
        AdRequest.Builder builder = new AdRequest.Builder();
        // Registers the test device id with the request builder
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = builder.build();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Width in dp is pixels divided by density: 1080 px at density 2.75 gives 392.7, which the
        // cast truncates to 392.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (widthPixels / density));
        this.adView.setAdSize(adSize);
        this.adView.loadAd(adRequest);
    }

}
