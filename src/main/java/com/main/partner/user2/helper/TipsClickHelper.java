package com.main.partner.user2.helper;

import android.app.Activity;

import com.main.common.utils.FragmentUtils;
import com.main.partner.user2.event.MobileInputExtraEvent;

import de.greenrobot.event.EventBus;

/**
 * Tells the screen that holds an input step that a highlighted tip under it was tapped.
 */
public class TipsClickHelper {

    public static void onTipClick(int position, Activity activity) {
        EventBus.getDefault().post(new MobileInputExtraEvent(FragmentUtils.tagOf(activity)));
    }
}
