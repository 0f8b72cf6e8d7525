/*
 * Finds the six setting views of PhotoBackupSettingFragment in the inflated layout by ID, assigns
 * them to its fields, and clears those fields again when unbind is called. Each lookup is
 * "required": a missing ID, or a view of the wrong type, fails using the field name given in the
 * string.
 */
package com.main.disk.photo.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.setting.CustomSwitchSettingView;
import com.oblefen.androidclient.R;

public class PhotoBackupSettingFragment_ViewBinding implements Unbinder {
    private PhotoBackupSettingFragment target;

    @UiThread
    public PhotoBackupSettingFragment_ViewBinding(PhotoBackupSettingFragment target, View source) {
        this.target = target;

        target.autoBackupView = Utils.findRequiredViewAsType(source, R.id.photo_backup_auto, "field 'autoBackupView'", CustomSwitchSettingView.class);
        // chooseFolderView is only used as a plain View for click handling, so it is looked up
        // without a type cast.
        target.chooseFolderView = Utils.findRequiredView(source, R.id.photo_choose_folder, "field 'chooseFolderView'");
        target.backupVideoView = Utils.findRequiredViewAsType(source, R.id.photo_backup_vedio, "field 'backupVideoView'", CustomSwitchSettingView.class);
        target.backupWithWifiView = Utils.findRequiredViewAsType(source, R.id.photo_backup_setting_wifi, "field 'backupWithWifiView'", CustomSwitchSettingView.class);
        target.backupWithBatteryView = Utils.findRequiredViewAsType(source, R.id.photo_backup_setting_battery, "field 'backupWithBatteryView'", CustomSwitchSettingView.class);
        target.backupWithNotify = Utils.findRequiredViewAsType(source, R.id.photo_backup_notify, "field 'backupWithNotify'", CustomSwitchSettingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoBackupSettingFragment target = this.target;
        // The target is cleared on the first unbind, so a second call throws instead of nulling
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.autoBackupView = null;
        target.chooseFolderView = null;
        target.backupVideoView = null;
        target.backupWithWifiView = null;
        target.backupWithBatteryView = null;
        target.backupWithNotify = null;
    }
}
