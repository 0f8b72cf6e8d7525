/*
 * Writes a boolean preference through the SettingUtil instance returned by getInstance2.
 */
package com.main.partner.user.configration.settings;

import com.oblefen.androidclient.network.SettingUtil;

public class PreferenceHelper {

    public static void saveBoolean(String key , boolean value){
        SettingUtil.getInstance2().setBooleanPref(key ,value);
    }

}
