/*
 * Holds the six text item views of a vehicle card row, which the matching _ViewBinding class fills
 * and clears; this class only forwards its row view to the base holder.
 */
package com.main.disk.certificate.activity;

import android.view.View;

import butterknife.BindView;

import com.main.disk.certificate.adapter.BaseCertCardViewHolder;
import com.main.disk.certificate.view.CertificationTextItemView;
import com.oblefen.androidclient.R;

class BackupCertificationActionActivity$VehicleCardViewHolder extends BaseCertCardViewHolder {
    @BindView(R.id.vehicleCarNo)
    CertificationTextItemView vehicleCarNo;
    @BindView(R.id.fullName)
    CertificationTextItemView fullName;

    @BindView(R.id.vehicleModel)
    CertificationTextItemView vehicleModel;

    @BindView(R.id.vehicleVin)
    CertificationTextItemView vehicleVin;

    @BindView(R.id.engineNo)
    CertificationTextItemView engineNo;

    /**
     * startDate reuses an id that the passport and security holders also bind.
     */
    @BindView(R.id.startDate)
    CertificationTextItemView startDate;

    public BackupCertificationActionActivity$VehicleCardViewHolder(View itemView) {
        super(itemView);
    }
}
