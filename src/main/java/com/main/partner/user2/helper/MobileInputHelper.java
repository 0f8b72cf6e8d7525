package com.main.partner.user2.helper;

import android.app.Activity;

import com.main.common.utils.FragmentUtils;
import com.main.partner.user2.event.MobileInputEvent;
import com.oblefen.androidclient.uidisk.model.CountryCodes;

import de.greenrobot.event.EventBus;

/**
 * Hands the entered mobile on to the screen that holds the input step.
 */
public class MobileInputHelper {

    public static void goNext(CountryCodes.CountryCode countryCode, String mobile, boolean registered, Activity activity) {
        EventBus.getDefault().post(new MobileInputEvent(FragmentUtils.tagOf(activity), mobile, countryCode, registered));
    }
}
