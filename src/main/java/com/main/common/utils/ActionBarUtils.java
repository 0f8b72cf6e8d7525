/*
 * Finds the activity's action bar view by looking up the platform's action_bar_container id first,
 * then the app's own action_bar id, and returns whatever the second lookup finds.
 */
package com.main.common.utils;

import android.app.Activity;
import android.view.View;

public class ActionBarUtils {

    public static View findActionBar(Activity activity) {
        int actionBarId = activity.getResources().getIdentifier("action_bar_container", "id", "android");
        View actionBarView = activity.findViewById(actionBarId);
        if (actionBarView == null) {
            actionBarId = activity.getResources().getIdentifier("action_bar", "id", activity.getPackageName());
            actionBarView = activity.findViewById(actionBarId);
        }
        return actionBarView;
    }
}
