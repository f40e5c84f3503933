package app.common.ui;

import android.app.Activity;
import android.content.Intent;

public class ActivityLauncher {

    public static void launch(Intent intent, Activity activity) {
        activity.startActivity(intent);
    }
}
