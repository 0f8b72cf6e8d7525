/*
 * Launches a screen with no extras of its own. configureIntent adds nothing, so only what the
 * IntentLauncher base does reaches the Intent.
 */
package com.main.partner.user.activity;

import android.content.Context;
import android.content.Intent;

import com.main.common.component.base1.IntentLauncher;

public class PlainIntentBuilder extends IntentLauncher {
    public PlainIntentBuilder(Context context) {
        super(context);
    }

    // region 父类重写

    @Override
    protected void configureIntent(Intent intent) {

    }
    // endregion

}
