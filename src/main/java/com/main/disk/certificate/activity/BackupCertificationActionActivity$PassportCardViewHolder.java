/*
 * Holds the five text item views of a passport card row; the matching _ViewBinding class assigns
 * them, and this class only forwards its row view to the base holder.
 */
package com.main.disk.certificate.activity;

import android.view.View;

import butterknife.BindView;

import com.main.disk.certificate.adapter.BaseCertCardViewHolder;
import com.main.disk.certificate.view.CertificationTextItemView;
import com.oblefen.androidclient.R;

class BackupCertificationActionActivity$PassportCardViewHolder extends BaseCertCardViewHolder {

    @BindView(R.id.pyXing)
    CertificationTextItemView pyXing;

    @BindView(R.id.pyMing)
    CertificationTextItemView pyMing;
    @BindView(R.id.cardNo)
    CertificationTextItemView cardNo;
    @BindView(R.id.startDate)
    CertificationTextItemView startDate;
    @BindView(R.id.endDate)
    CertificationTextItemView endDate;

    /**
     * The annotated fields stay null until that binding runs, so they must not be read before
     * then.
     */
    public BackupCertificationActionActivity$PassportCardViewHolder(View itemView) {
        super(itemView);
    }
}
