/*
 * Binds the IdCard holder's four text rows from the source view after the base binding has run.
 * Unbind releases them before the base binding releases its own views. A second unbind throws.
 */
package com.main.disk.certificate.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.main.disk.certificate.adapter.BaseCertCardViewHolder_ViewBinding;
import com.main.disk.certificate.view.CertificationTextItemView;
import com.oblefen.androidclient.R;

public class BackupCertificationActionActivity$IdCardViewHolder_ViewBinding extends BaseCertCardViewHolder_ViewBinding {
    /**
     * Non-null only while the rows are bound.
     */
    private BackupCertificationActionActivity$IdCardViewHolder target;

    @UiThread
    public BackupCertificationActionActivity$IdCardViewHolder_ViewBinding(BackupCertificationActionActivity$IdCardViewHolder target, View source) {
        super(target, source);
        this.target = target;
        // Lookups throw on a missing id or on a view that is not a CertificationTextItemView, so
        // all four ids are required.
        target.cardName = Utils.findRequiredViewAsType(source, R.id.cardName, "field 'cardName'", CertificationTextItemView.class);
        target.cardNo = Utils.findRequiredViewAsType(source, R.id.cardNo, "field 'cardNo'", CertificationTextItemView.class);
        target.validDate = Utils.findRequiredViewAsType(source, R.id.validDate, "field 'validDate'", CertificationTextItemView.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", CertificationTextItemView.class);
    }

    @Override
    public void unbind() {
        BackupCertificationActionActivity$IdCardViewHolder target = this.target;
        // The first unbind clears target, which turns any later call into the exception below.
        if (target != null) {
            this.target = null;
            target.cardName = null;
            target.cardNo = null;
            target.validDate = null;
            target.address = null;
            super.unbind();
            return;
        }
        // Prevents the same bindings from being released twice.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
