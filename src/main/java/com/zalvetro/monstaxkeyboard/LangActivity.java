/*
 * Shows the keyboard languages the user can pick, plus a small settings menu. onCreate may add a
 * banner ad, wires up the back and settings buttons, and loads AppSettings. If the selected set is
 * empty, it seeds three English layouts and saves them. It then builds a fixed list of 46 display
 * names and hands it to CheckableLanguageAdapter. The settings button opens a popup under itself,
 * and clicks on that popup's items go to SettingsMenuItemClickListener.
 */
package com.zalvetro.monstaxkeyboard;

import android.app.Activity;
import android.content.Context;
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

import app.keyboard.core.AppSettings;
import app.keyboard.core.SettingsMenuItemClickListener;
import app.keyboard.adapter.CheckableLanguageAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class LangActivity extends Activity {

    public ImageView backButton;
    public ImageView settingsButton;
    public ListView langListView;
    /**
     * This one entry is the whole content of the settings popup's list.
     */
    public String[] menuItems = {"Setting"};
    public int selectedIndex;
    /**
     * Filled in onCreate, and its order is the order the languages appear on screen.
     */
    public ArrayList<String> languages = new ArrayList<String>();
    public LinearLayout bottomLayout;
    public AdView adView;

    /**
     * Same banner sizing as the keypad settings screen: width in dp is pixels over density, for
     * example 1080 / 2.75, truncated to 392.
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
        setContentView(R.layout.activity_lang);
        // Ad setup failures are caught and logged, so the language list still shows.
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
        //components initialization and functionality goes here
        backButton = (ImageView) findViewById(R.id.ivBackForActivityLang);
        settingsButton = (ImageView) findViewById(R.id.ivKeyboardSettingForActivityLang);
        langListView = (ListView) findViewById(R.id.lvLangForActivityLang);

        backButton.setOnClickListener(new LangBackClickListener());
        settingsButton.setOnClickListener(new LangSettingsClickListener());

        // load runs before the emptiness check, so the check acts on whatever load puts into
        // selectedLanguages.
        AppSettings.load(this);
        if (AppSettings.selectedLanguages.size() <= 0) {
            // Each entry is a name, a dot and an index. The suffixes 0, 1 and 2 match the
            // positions of English, English(AZERTY) and English(QWERTZ) in the languages list
            // built below.
            AppSettings.selectedLanguages.add("English" + ".0");
            AppSettings.selectedLanguages.add("English(AZERTY)" + ".1");
            AppSettings.selectedLanguages.add("English(QWERTZ)" + ".2");
            // The seeded set is saved at once, in the same step that fills it.
            AppSettings.saveLanguages(this);
        }

        // The first three names must stay at positions 0 to 2 to match the seeded suffixes, so
        // inserting or reordering names at the head of this list breaks that match.
        languages.add("English");
        languages.add("English(AZERTY)");
        languages.add("English(QWERTZ)");
        languages.add("Arabic");
        languages.add("Bulgarian");
        languages.add("Catalan");
        languages.add("Croatian");
        languages.add("Czech");
        languages.add("Danish");
        languages.add("Dutch");
        languages.add("Dutch(België)");
        languages.add("French");
        languages.add("Finnish");
        languages.add("Georgian");
        languages.add("German");
        languages.add("Greek");
        languages.add("Hebrew");
        languages.add("Hindi");
        languages.add("Hungarian");
        languages.add("Indonesian");
        languages.add("Italian");
        languages.add("Japanese");
        languages.add("Korean");
        languages.add("Korean(한국어)");
        languages.add("Lithuanian");
        languages.add("Malay");
        languages.add("Norwegian");
        languages.add("Persian");
        languages.add("Polish");
        languages.add("Portuguese");
        languages.add("Romanian");
        languages.add("Russian");
        languages.add("Serbian");
        languages.add("Spanish");
        languages.add("Slovak");
        languages.add("Swedish");
        languages.add("Tagalog");
        languages.add("Thai");
        languages.add("Turkish");
        languages.add("Turkish(F key)");
        languages.add("Ukrainian");
        languages.add("Urdu");
        languages.add("Vietnamese");
        languages.add("倉頡");
        languages.add("注音");
        languages.add("速頡");

        // The adapter gets the full name list with this activity as its context.
        CheckableLanguageAdapter ca = new CheckableLanguageAdapter(this, languages);
        langListView.setAdapter(ca);
    }

    /**
     * Only passes the call on to super; the on-screen back button also goes through here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // on click listener for lang back button
    public class LangBackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }

    // on click listener for lang settings button
    public class LangSettingsClickListener implements View.OnClickListener {
        /**
         * Builds a new popup on every tap, anchored below the settings icon.
         */
        @Override
        public void onClick(View v) {
            final ImageView settingsImageView = settingsButton;
            // The application context is used both to inflate the popup layout and to build its
            // list adapter.
            final Context context = getApplicationContext();

            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View customView = layoutInflater.inflate(R.layout.popup, null);
            final ListView settingsList = (ListView) customView.findViewById(R.id.lvPopup);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.menu_list_items, R.id.textdata, menuItems);
            settingsList.setAdapter(adapter);
            // The last argument makes the popup focusable, and the popup sizes itself to its list.
            final PopupWindow popupWindow = new PopupWindow(customView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.PauseDialogAnimation);
            // The x and y offsets come from dimension resources and are truncated to whole pixels.
            popupWindow.showAsDropDown(settingsImageView, (int) getResources().getDimension(R.dimen.popup_x), (int) getResources().getDimension(R.dimen.popup_y));
            // The item listener gets this activity and the popup window together.
            settingsList.setOnItemClickListener(new SettingsMenuItemClickListener(LangActivity.this, popupWindow));
        }
    }
}
