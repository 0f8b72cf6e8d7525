/*
 * Binds each view field of PhotoSettingFragment to the view with the matching id under the given
 * root, and clears all of them again on unbind. The constructor must run after the layout is
 * inflated, because each lookup is required. unbind may be called only once, and afterwards the
 * fragment's view fields are all null.
 */
package com.main.disk.photo.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.setting.CustomSwitchSettingView;
import com.main.disk.smartalbum.View.AlbumAutoCheckView;
import com.oblefen.androidclient.R;

public class PhotoSettingFragment_ViewBinding implements Unbinder {
    private PhotoSettingFragment target;

    @UiThread
    public PhotoSettingFragment_ViewBinding(PhotoSettingFragment target, View source) {
        this.target = target;

        // Butter Knife's findRequiredViewAsType throws when the id is absent or the view has
        // another type; the quoted field name only labels that error.
        target.mainShow = Utils.findRequiredViewAsType(source, R.id.photo_backup_main_show, "field 'mainShow'", CustomSwitchSettingView.class);
        target.autoBackupView = Utils.findRequiredViewAsType(source, R.id.photo_backup_auto, "field 'autoBackupView'", CustomSwitchSettingView.class);
        target.layoutAutoCheck = Utils.findRequiredViewAsType(source, R.id.layoutAutoCheck, "field 'layoutAutoCheck'", LinearLayout.class);
        target.checkAutoDay = Utils.findRequiredViewAsType(source, R.id.checkAutoDay, "field 'checkAutoDay'", AlbumAutoCheckView.class);
        target.checkAutoWeek = Utils.findRequiredViewAsType(source, R.id.checkAutoWeek, "field 'checkAutoWeek'", AlbumAutoCheckView.class);
        target.checkHalfMonth = Utils.findRequiredViewAsType(source, R.id.checkHalfMonth, "field 'checkHalfMonth'", AlbumAutoCheckView.class);
        // Kept as a plain View with no cast, since the fragment only attaches a click listener to
        // it.
        target.chooseFolderView = Utils.findRequiredView(source, R.id.photo_choose_folder, "field 'chooseFolderView'");
        target.backupVideoView = Utils.findRequiredViewAsType(source, R.id.photo_backup_vedio, "field 'backupVideoView'", CustomSwitchSettingView.class);
        target.backupWithWifiView = Utils.findRequiredViewAsType(source, R.id.photo_backup_setting_wifi, "field 'backupWithWifiView'", CustomSwitchSettingView.class);
        target.backupWithBatteryView = Utils.findRequiredViewAsType(source, R.id.photo_backup_setting_battery, "field 'backupWithBatteryView'", CustomSwitchSettingView.class);
        target.backupWithNotify = Utils.findRequiredViewAsType(source, R.id.photo_backup_notify, "field 'backupWithNotify'", CustomSwitchSettingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoSettingFragment target = this.target;
        // A second unbind fails here, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields is what lets the fragment's handleResult detect released views and
        // drop late network responses.
        target.mainShow = null;
        target.autoBackupView = null;
        target.layoutAutoCheck = null;
        target.checkAutoDay = null;
        target.checkAutoWeek = null;
        target.checkHalfMonth = null;
        target.chooseFolderView = null;
        target.backupVideoView = null;
        target.backupWithWifiView = null;
        target.backupWithBatteryView = null;
        target.backupWithNotify = null;
    }
}
