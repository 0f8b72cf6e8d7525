/*
 * Connects the activity's annotated fields to the views with matching ids under a root view, and
 * later clears them. The constructor looks up each id, checks the view's class and assigns the
 * field. unbind sets every field and its own target reference back to null, so each binding must
 * be constructed once with the layout in place and unbound at most once.
 */
package com.oblefen.androidclient.settings.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.common.view.setting.CustomSwitchSettingView;

public class YYWDebugSettingActivity_ViewBinding<T extends YYWDebugSettingActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup throws if the id is absent or the view has the wrong class, and the quoted field
     * name is used in that error message. proxyInputLayout is fetched without a class check
     * because its field is a plain View.
     */
    public YYWDebugSettingActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.debugCookieView = Utils.findRequiredViewAsType(source, R.id.debug_cookie, "field 'debugCookieView'", CustomSwitchSettingView.class);
        target.debugRCView = Utils.findRequiredViewAsType(source, R.id.debug_rc, "field 'debugRCView'", CustomSwitchSettingView.class);
        target.proxySetting = Utils.findRequiredViewAsType(source, R.id.proxy_setting, "field 'proxySetting'", CustomSwitchSettingView.class);
        target.proxyInputLayout = Utils.findRequiredView(source, R.id.proxy_input_layout, "field 'proxyInputLayout'");
        target.proxyInputHost = Utils.findRequiredViewAsType(source, R.id.proxy_input_host, "field 'proxyInputHost'", EditText.class);
        target.proxyInputPort = Utils.findRequiredViewAsType(source, R.id.proxy_input_port, "field 'proxyInputPort'", EditText.class);
        target.urlEncryptSetting = Utils.findRequiredViewAsType(source, R.id.url_encrypt, "field 'urlEncryptSetting'", CustomSwitchSettingView.class);
        target.saveContactBackupLogSetting = Utils.findRequiredViewAsType(source, R.id.save_contact_backup_log, "field 'saveContactBackupLogSetting'", CustomSwitchSettingView.class);
        target.saveContactBackupTipTv = Utils.findRequiredViewAsType(source, R.id.save_contact_backup_tip, "field 'saveContactBackupTipTv'", TextView.class);
        target.saveAccountLogSetting = Utils.findRequiredViewAsType(source, R.id.save_account_log, "field 'saveAccountLogSetting'", CustomSwitchSettingView.class);
        target.saveAccountTipTv = Utils.findRequiredViewAsType(source, R.id.save_account_log_tip, "field 'saveAccountTipTv'", TextView.class);
        target.saveBusinessLogSetting = Utils.findRequiredViewAsType(source, R.id.save_business_log, "field 'saveBusinessLogSetting'", CustomSwitchSettingView.class);
        target.saveBusinessTipTv = Utils.findRequiredViewAsType(source, R.id.save_business_log_tip, "field 'saveBusinessTipTv'", TextView.class);
        target.saveErrorlog = Utils.findRequiredViewAsType(source, R.id.save_error_log, "field 'saveErrorlog'", CustomSwitchSettingView.class);
        target.saveErrorBackupTipTv = Utils.findRequiredViewAsType(source, R.id.save_error_backup_tip, "field 'saveErrorBackupTipTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a repeated call fails loudly instead of doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.debugCookieView = null;
        target.debugRCView = null;
        target.proxySetting = null;
        target.proxyInputLayout = null;
        target.proxyInputHost = null;
        target.proxyInputPort = null;
        target.urlEncryptSetting = null;
        target.saveContactBackupLogSetting = null;
        target.saveContactBackupTipTv = null;
        target.saveAccountLogSetting = null;
        target.saveAccountTipTv = null;
        target.saveBusinessLogSetting = null;
        target.saveBusinessTipTv = null;
        target.saveErrorlog = null;
        target.saveErrorBackupTipTv = null;

        // Clearing the stored target drops this object's hold on the activity and makes the check
        // above reject any later call.
        this.target = null;
    }
}
