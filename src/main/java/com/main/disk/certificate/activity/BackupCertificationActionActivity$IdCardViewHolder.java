/*
 * Holds the IdCard holder's four text rows: card name, card number, valid date and address. Its
 * view binding fills them by id, and getItemView is left to the base holder.
 */
package com.main.disk.certificate.activity;

import android.view.View;

import butterknife.BindView;

import com.main.disk.certificate.adapter.BaseCertCardViewHolder;
import com.main.disk.certificate.view.CertificationTextItemView;
import com.oblefen.androidclient.R;

class BackupCertificationActionActivity$IdCardViewHolder extends BaseCertCardViewHolder {
    @BindView(R.id.address)
    CertificationTextItemView address;
    @BindView(R.id.cardName)
    CertificationTextItemView cardName;
    @BindView(R.id.cardNo)
    CertificationTextItemView cardNo;
    @BindView(R.id.validDate)
    CertificationTextItemView validDate;

    /**
     * The base holder receives the item view. The rows stay null until bound.
     */
    public BackupCertificationActionActivity$IdCardViewHolder(View itemView) {
        super(itemView);
    }
}
