/*
 * Looks up the HKP card holder's five text rows by id in the source view, once the base binding is
 * set up. Unbind nulls those rows and then releases the base binding. A repeated unbind throws
 * IllegalStateException.
 */
package com.main.disk.certificate.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.main.disk.certificate.adapter.BaseCertCardViewHolder_ViewBinding;
import com.main.disk.certificate.view.CertificationTextItemView;
import com.oblefen.androidclient.R;

public class BackupCertificationActionActivity$HKPCardViewHolder_ViewBinding extends BaseCertCardViewHolder_ViewBinding {
    /**
     * Cleared on the first unbind so that a second call can be detected.
     */
    private BackupCertificationActionActivity$HKPCardViewHolder target;

    @UiThread
    public BackupCertificationActionActivity$HKPCardViewHolder_ViewBinding(BackupCertificationActionActivity$HKPCardViewHolder target, View source) {
        super(target, source);
        this.target = target;
        // Every lookup throws if its id is missing from the layout or the view is not a
        // CertificationTextItemView.
        target.pyXing = Utils.findRequiredViewAsType(source, R.id.pyXing, "field 'pyXing'", CertificationTextItemView.class);
        target.pyMing = Utils.findRequiredViewAsType(source, R.id.pyMing, "field 'pyMing'", CertificationTextItemView.class);
        target.cardNo = Utils.findRequiredViewAsType(source, R.id.cardNo, "field 'cardNo'", CertificationTextItemView.class);
        target.startDate = Utils.findRequiredViewAsType(source, R.id.startDate, "field 'startDate'", CertificationTextItemView.class);
        target.endDate = Utils.findRequiredViewAsType(source, R.id.endDate, "field 'endDate'", CertificationTextItemView.class);
    }

    @Override
    public void unbind() {
        BackupCertificationActionActivity$HKPCardViewHolder target = this.target;
        if (target != null) {
            // Cleared before the fields, so the null check above rejects any later call.
            this.target = null;
            target.pyXing = null;
            target.pyMing = null;
            target.cardNo = null;
            target.startDate = null;
            target.endDate = null;
            super.unbind();
            return;
        }
        // Reached only when target is already null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
