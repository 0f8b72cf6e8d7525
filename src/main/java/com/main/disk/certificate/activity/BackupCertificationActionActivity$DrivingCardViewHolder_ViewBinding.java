/*
 * Binds and releases the driving card holder's six text rows. The constructor fetches each row by
 * id from the source view after the base binding has run. Unbind nulls the rows and then hands
 * release to the base binding. Unbinding twice throws.
 */
package com.main.disk.certificate.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.main.disk.certificate.adapter.BaseCertCardViewHolder_ViewBinding;
import com.main.disk.certificate.view.CertificationTextItemView;
import com.oblefen.androidclient.R;

public class BackupCertificationActionActivity$DrivingCardViewHolder_ViewBinding extends BaseCertCardViewHolder_ViewBinding {
    /**
     * Non-null only between construction and the first unbind.
     */
    private BackupCertificationActionActivity$DrivingCardViewHolder target;

    @UiThread
    public BackupCertificationActionActivity$DrivingCardViewHolder_ViewBinding(BackupCertificationActionActivity$DrivingCardViewHolder target, View source) {
        super(target, source);
        this.target = target;
        // Each lookup throws if the id is absent or the view is not a CertificationTextItemView,
        // so a layout change must keep all six ids.
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", CertificationTextItemView.class);
        target.cardNo = Utils.findRequiredViewAsType(source, R.id.cardNo, "field 'cardNo'", CertificationTextItemView.class);
        target.driveType = Utils.findRequiredViewAsType(source, R.id.driveType, "field 'driveType'", CertificationTextItemView.class);
        target.startDate = Utils.findRequiredViewAsType(source, R.id.startDate, "field 'startDate'", CertificationTextItemView.class);
        target.endDate = Utils.findRequiredViewAsType(source, R.id.endDate, "field 'endDate'", CertificationTextItemView.class);
        target.recordNo = Utils.findRequiredViewAsType(source, R.id.recordNo, "field 'recordNo'", CertificationTextItemView.class);
    }

    @Override
    public void unbind() {
        BackupCertificationActionActivity$DrivingCardViewHolder target = this.target;
        // Clearing this.target first makes any later unbind fall through to the exception.
        if (target != null) {
            this.target = null;
            target.name = null;
            target.cardNo = null;
            target.driveType = null;
            target.startDate = null;
            target.endDate = null;
            target.recordNo = null;
            super.unbind();
            return;
        }
        // Reached only when unbind runs after target has already been cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
