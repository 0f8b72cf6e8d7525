package com.oblefen.androidclient.uidisk;

import android.widget.CompoundButton;

/**
 * The local cache switch of the disk settings: the choice is kept in the "local_cache" setting.
 */
class CacheCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final DiskSettingActivity activity;

    CacheCheckListener(DiskSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.preferencesEditor.putBoolean("local_cache", isChecked).commit();
    }
}
