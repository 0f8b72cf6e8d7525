/*
 * Connects the settings fragment to its layout. The constructor looks up six required views by id.
 * Five are cast to CustomSwitchSettingView, and the folder row is kept as a plain View because it
 * only needs a click listener. unbind nulls every field and then the target.
 */
package com.melverel.photobackup2.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.common.view.setting.CustomSwitchSettingView;

public class PhotoSettingFragment_ViewBinding<T extends PhotoSettingFragment> implements Unbinder {
  protected T target;

  public PhotoSettingFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.autoBackupView = Utils.findRequiredViewAsType(source, R.id.photo_backup_auto, "field 'autoBackupView'", CustomSwitchSettingView.class);
    // findRequiredView skips the type check, since the field is declared as View.
    target.chooseFolderView = Utils.findRequiredView(source, R.id.photo_choose_folder, "field 'chooseFolderView'");
    target.backupVideoView = Utils.findRequiredViewAsType(source, R.id.photo_backup_vedio, "field 'backupVideoView'", CustomSwitchSettingView.class);
    target.backupWithWifiView = Utils.findRequiredViewAsType(source, R.id.photo_backup_setting_wifi, "field 'backupWithWifiView'", CustomSwitchSettingView.class);
    target.backupWithBatteryView = Utils.findRequiredViewAsType(source, R.id.photo_backup_setting_battery, "field 'backupWithBatteryView'", CustomSwitchSettingView.class);
    target.backupWithNotify = Utils.findRequiredViewAsType(source, R.id.photo_backup_notify, "field 'backupWithNotify'", CustomSwitchSettingView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind can run only once. After the target is cleared, a further call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.autoBackupView = null;
    target.chooseFolderView = null;
    target.backupVideoView = null;
    target.backupWithWifiView = null;
    target.backupWithBatteryView = null;
    target.backupWithNotify = null;

    // Clearing the target releases the fragment after its views have been nulled.
    this.target = null;
  }
}
