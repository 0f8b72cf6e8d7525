/*
 * Binds the four setting views of ContactsSettingActivity by id for ButterKnife. The constructor
 * finds each required view in source and stores it in a field of the target, and unbind sets those
 * fields back to null.
 */
package com.main.disk.contacts.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.setting.CustomSettingView;
import com.main.common.view.setting.CustomSwitchSettingView;
import com.oblefen.androidclient.R;

public class ContactsSettingActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private ContactsSettingActivity target;

    @UiThread
    public ContactsSettingActivity_ViewBinding(ContactsSettingActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has the wrong type,
        // naming the field in its message.
        target.cssvAutoBackup = Utils.findRequiredViewAsType(source, R.id.cssv_auto_backup, "field 'cssvAutoBackup'", CustomSettingView.class);
        target.cssvRepeatRemind = Utils.findRequiredViewAsType(source, R.id.cssv_repeat_remind, "field 'cssvRepeatRemind'", CustomSwitchSettingView.class);
        target.cssvOnlyWifiBackup = Utils.findRequiredViewAsType(source, R.id.cssv_only_wifi_backup, "field 'cssvOnlyWifiBackup'", CustomSwitchSettingView.class);
        target.cssvAddTract = Utils.findRequiredViewAsType(source, R.id.cssv_add_tract, "field 'cssvAddTract'", CustomSwitchSettingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactsSettingActivity target = this.target;
        // A second call finds target already null and throws IllegalStateException instead of
        // clearing the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.cssvAutoBackup = null;
            target.cssvRepeatRemind = null;
            target.cssvOnlyWifiBackup = null;
            target.cssvAddTract = null;
        }
    }
}
