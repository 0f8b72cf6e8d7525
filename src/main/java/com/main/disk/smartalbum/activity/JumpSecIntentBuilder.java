/*
 * Builds an intent carrying a single boolean extra, "is_jump_sec", which is false unless
 * setJumpSec(true) is called before the intent is configured. No target class is set in this
 * class.
 */
package com.main.disk.smartalbum.activity;

import android.content.Context;
import android.content.Intent;

import com.main.common.component.base1.IntentLauncher;

public class JumpSecIntentBuilder extends IntentLauncher {
    private boolean jumpSec = false;

    public JumpSecIntentBuilder(Context context) {
        super(context);
    }

    @Override
    protected void configureIntent(Intent intent) {
        intent.putExtra("is_jump_sec", jumpSec);
    }

    public JumpSecIntentBuilder setJumpSec(boolean jumpSec) {
        this.jumpSec = jumpSec;
        return this;
    }
}
