/*
 * Shows a do-not-disturb switch loaded from preference XML and keeps it in step with the app's
 * settings store. The switch is found by key once the activity exists and starts from the stored
 * value; each click flips it and writes the new state back.
 */
package com.oblefen.androidclient.message.fragment;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.main.partner.settings.preference.CustomSwitchPreference;

public class NoDisturbFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener {

    private CustomSwitchPreference notDisturbSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.no_disturb_setting);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initSwitch();
    }

    private void initSwitch() {
        notDisturbSwitch = (CustomSwitchPreference)findPreference("key_no_disturb");
        notDisturbSwitch.setOnPreferenceClickListener(this);
        notDisturbSwitch.setSwitchChecked(DiskApplication.getInstance().getSettingUtil().isNoDisturb());
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        boolean handled = true;
        // Only the switch counts as handled; any other preference returns false.
        if(preference == notDisturbSwitch){
            // The switch is flipped here by hand, then its new state is read back and saved.
            notDisturbSwitch.setSwitchChecked(!notDisturbSwitch.isSwitchChecked());
            DiskApplication.getInstance().getSettingUtil().setNoDisturb(notDisturbSwitch.isSwitchChecked());
        }else{
            handled = false;
        }
        return handled;
    }
}
