package com.zalvetro.monstaxkeyboard;

import android.app.Activity;
import android.os.Bundle;

import app.keyboard.core.AppSettings;

/** A search box typed with this keyboard; while it shows, the keyboard's Enter opens the web search. */
public class SearchActivity extends Activity {

    public static SearchActivity currentActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
    }

    @Override
    public void onResume() {
        super.onResume();
        currentActivity = this;
        AppSettings.searchEnabled = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        currentActivity = null;
        AppSettings.searchEnabled = false;
    }
}
