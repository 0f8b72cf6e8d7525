/*
 * Holds the five text item views of a security card row; the matching _ViewBinding class assigns
 * them, and this class never sets them itself.
 */
package com.main.disk.certificate.activity;

import android.view.View;

import butterknife.BindView;

import com.main.disk.certificate.adapter.BaseCertCardViewHolder;
import com.main.disk.certificate.view.CertificationTextItemView;
import com.oblefen.androidclient.R;

class BackupCertificationActionActivity$SecurityCardViewHolder extends BaseCertCardViewHolder {
    @BindView(R.id.name)
    CertificationTextItemView name;
    @BindView(R.id.securityNo)
    CertificationTextItemView securityNo;

    @BindView(R.id.cardNo)
    CertificationTextItemView cardNo;

    @BindView(R.id.startDate)
    CertificationTextItemView startDate;

    @BindView(R.id.endDate)
    CertificationTextItemView endDate;


    /**
     * Passes the row view to the base holder only, leaving the annotated fields null until
     * binding.
     */
    public BackupCertificationActionActivity$SecurityCardViewHolder(View itemView) {
        super(itemView);
    }
}
