/*
 * Makes a view act like the system Back key for the activity it was given.
 */
package app.keyboard.core;

import android.app.Activity;
import android.view.View;

public class SettingBackClickListener implements View.OnClickListener {
    public Activity activity;

    public SettingBackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
