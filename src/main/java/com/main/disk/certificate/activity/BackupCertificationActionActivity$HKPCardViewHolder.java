/*
 * Holds the five text rows of the HKP card: pyXing, pyMing, card number, start date and end date.
 * Its view binding fills these by id, and the holder keeps the base holder's getItemView.
 */
package com.main.disk.certificate.activity;

import android.view.View;

import butterknife.BindView;

import com.main.disk.certificate.adapter.BaseCertCardViewHolder;
import com.main.disk.certificate.view.CertificationTextItemView;
import com.oblefen.androidclient.R;

class BackupCertificationActionActivity$HKPCardViewHolder extends BaseCertCardViewHolder {
    @BindView(R.id.cardNo)
    CertificationTextItemView cardNo;
    @BindView(R.id.endDate)
    CertificationTextItemView endDate;
    @BindView(R.id.pyMing)
    CertificationTextItemView pyMing;
    @BindView(R.id.pyXing)
    CertificationTextItemView pyXing;
    @BindView(R.id.startDate)
    CertificationTextItemView startDate;

    /**
     * The fields stay null until the matching binding runs on this holder.
     */
    public BackupCertificationActionActivity$HKPCardViewHolder(View itemView) {
        super(itemView);
    }
}
