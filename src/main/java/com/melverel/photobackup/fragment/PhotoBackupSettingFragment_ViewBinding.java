/*
 * Binds the settings fragment's views. The constructor looks up each view by id in the source view
 * and assigns it to the fragment's package-visible field; the findRequiredView helpers fail if a
 * view is missing or has the wrong type. unbind() nulls those fields and drops the target.
 */
package com.melverel.photobackup.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.common.view.setting.CustomSwitchSettingView;

public class PhotoBackupSettingFragment_ViewBinding<T extends PhotoBackupSettingFragment> implements Unbinder {
  protected T target;

  public PhotoBackupSettingFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.autoBackupView = Utils.findRequiredViewAsType(source, R.id.photo_backup_auto, "field 'autoBackupView'", CustomSwitchSettingView.class);
    target.chooseFolderView = Utils.findRequiredView(source, R.id.photo_choose_folder, "field 'chooseFolderView'");
    target.backupVideoView = Utils.findRequiredViewAsType(source, R.id.photo_backup_vedio, "field 'backupVideoView'", CustomSwitchSettingView.class);
    target.backupWithWifiView = Utils.findRequiredViewAsType(source, R.id.photo_backup_setting_wifi, "field 'backupWithWifiView'", CustomSwitchSettingView.class);
    target.backupWithBatteryView = Utils.findRequiredViewAsType(source, R.id.photo_backup_setting_battery, "field 'backupWithBatteryView'", CustomSwitchSettingView.class);
    target.backupWithNotify = Utils.findRequiredViewAsType(source, R.id.photo_backup_notify, "field 'backupWithNotify'", CustomSwitchSettingView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Since target is cleared at the end of unbind, a second call lands here and throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.autoBackupView = null;
    target.chooseFolderView = null;
    target.backupVideoView = null;
    target.backupWithWifiView = null;
    target.backupWithBatteryView = null;
    target.backupWithNotify = null;

    this.target = null;
  }
}
