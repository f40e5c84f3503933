/*
 * Handles a tap on any item of the popup list in the same way, whatever its position. The popup is
 * dismissed before the settings screen starts, and the intent is built from the activity's
 * application context.
 */
package app.keyboard.core;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.zalvetro.monstaxkeyboard.KeypadSettingActivity;

/** The "Setting" item of a screen's popup menu: closes the popup and opens KeypadSettingActivity. */
public class SettingsMenuItemClickListener implements AdapterView.OnItemClickListener {
    public Activity activity;
    public PopupWindow popupWindow;

    public SettingsMenuItemClickListener(Activity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup is dismissed first so it does not stay over the screen that opens next.
        popupWindow.dismiss();
        Intent settings = new Intent(activity.getApplicationContext(), KeypadSettingActivity.class);
        settings.putExtra("backflg", false);
        activity.startActivity(settings);
    }
}
