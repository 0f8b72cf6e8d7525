/*
 * Connects the @BindView fields of SMSBackupActivity to views in the inflated layout and clears
 * them again. The constructor looks up each id under source and fails when a required view is
 * absent or of another type. unbind nulls the target reference first, then every field.
 */
package com.main.disk.sms.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.disk.sms.view.SMSProgressView;
import com.oblefen.androidclient.R;

public class SMSBackupActivity_ViewBinding implements Unbinder {
    private SMSBackupActivity target;

    @UiThread
    public SMSBackupActivity_ViewBinding(SMSBackupActivity target, View source) {
        this.target = target;

        target.layoutContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'layoutContent'", ConstraintLayout.class);
        target.ivSync = Utils.findRequiredViewAsType(source, R.id.iv_sync, "field 'ivSync'", SMSProgressView.class);
        target.tvSyncDetail = Utils.findRequiredViewAsType(source, R.id.tv_sync_detail, "field 'tvSyncDetail'", TextView.class);
        target.tvSyncDate = Utils.findRequiredViewAsType(source, R.id.tv_sync_date, "field 'tvSyncDate'", TextView.class);
        target.tvSubDetail = Utils.findRequiredViewAsType(source, R.id.tv_sub_detail, "field 'tvSubDetail'", TextView.class);
        // layoutMask is declared as a plain View, so it is fetched without a type check.
        target.layoutMask = Utils.findRequiredView(source, R.id.layout_mask, "field 'layoutMask'");
        target.btnBackup = Utils.findRequiredViewAsType(source, R.id.btn_backup, "field 'btnBackup'", TextView.class);
        target.btnCloud = Utils.findRequiredViewAsType(source, R.id.btn_cloud, "field 'btnCloud'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SMSBackupActivity target = this.target;
        // A second unbind finds target already null and throws, so the bindings can be cleared
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.layoutContent = null;
        target.ivSync = null;
        target.tvSyncDetail = null;
        target.tvSyncDate = null;
        target.tvSubDetail = null;
        target.layoutMask = null;
        target.btnBackup = null;
        target.btnCloud = null;
    }
}
