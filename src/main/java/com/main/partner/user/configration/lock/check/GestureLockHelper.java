package com.main.partner.user.configration.lock.check;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.main.partner.user2.configration.lock.helper.ActivityLockHelper;
import com.main.partner.user2.lock.AppLockUtils;

/**
 * Opens the gesture lock screen when it is due and not open already.
 */
public class GestureLockHelper {

    public static void checkLock(Context context, String lockActivityName) {
        if (ActivityLockHelper.isShowing(lockActivityName) || !AppLockUtils.shouldLock(context)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, lockActivityName);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
