/*
 * Holds the six text rows of the driving card, each filled by its view binding from the layout by
 * id. Unlike the booklet holder, it keeps the base holder's getItemView.
 */
package com.main.disk.certificate.activity;

import android.view.View;

import butterknife.BindView;

import com.main.disk.certificate.adapter.BaseCertCardViewHolder;
import com.main.disk.certificate.view.CertificationTextItemView;
import com.oblefen.androidclient.R;

class BackupCertificationActionActivity$DrivingCardViewHolder extends BaseCertCardViewHolder {
    @BindView(R.id.cardNo)
    CertificationTextItemView cardNo;
    @BindView(R.id.driveType)
    CertificationTextItemView driveType;
    @BindView(R.id.endDate)
    CertificationTextItemView endDate;
    @BindView(R.id.name)
    CertificationTextItemView name;
    @BindView(R.id.recordNo)
    CertificationTextItemView recordNo;
    @BindView(R.id.startDate)
    CertificationTextItemView startDate;

    /**
     * The item view goes straight to the base holder. The fields stay null until the binding runs.
     */
    public BackupCertificationActionActivity$DrivingCardViewHolder(View itemView) {
        super(itemView);
    }
}
