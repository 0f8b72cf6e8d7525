/*
 * Holds an education card with two parallel entries under two containers, llFirst and llSecond.
 * Each entry has name, card number, major, school, end date and principal rows, suffixed 1 or 2.
 * getItemView reports the name row of the first entry when its container is showing, and otherwise
 * the name row of the second.
 */
package com.main.disk.certificate.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.main.disk.certificate.adapter.BaseCertCardViewHolder;
import com.main.disk.certificate.view.CertificationTextItemView;
import com.oblefen.androidclient.R;

class BackupCertificationActionActivity$EducationCardViewHolder extends BaseCertCardViewHolder {
    @BindView(R.id.cardNo1)
    CertificationTextItemView cardNo1;
    @BindView(R.id.cardNo2)
    CertificationTextItemView cardNo2;
    @BindView(R.id.endDate1)
    CertificationTextItemView endDate1;
    @BindView(R.id.endDate2)
    CertificationTextItemView endDate2;
    @BindView(R.id.fullName1)
    CertificationTextItemView fullName1;
    @BindView(R.id.fullName2)
    CertificationTextItemView fullName2;
    @BindView(R.id.ll_first)
    LinearLayout llFirst;
    @BindView(R.id.ll_second)
    LinearLayout llSecond;
    @BindView(R.id.major1)
    CertificationTextItemView major1;
    @BindView(R.id.major2)
    CertificationTextItemView major2;
    @BindView(R.id.principal1)
    CertificationTextItemView principal1;
    @BindView(R.id.principal2)
    CertificationTextItemView principal2;
    @BindView(R.id.school1)
    CertificationTextItemView school1;
    @BindView(R.id.school2)
    CertificationTextItemView school2;

    public BackupCertificationActionActivity$EducationCardViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The chosen row depends on the visibility state at the moment of the call, so it can change
     * after the containers are shown or hidden.
     */
    @Override
    public View getItemView() {
        // 0 is View.VISIBLE. If llFirst is GONE or INVISIBLE, fullName2 is returned, even when
        // llSecond is hidden as well.
        if (this.llFirst.getVisibility() == 0) {
            return this.fullName1;
        }
        return this.fullName2;
    }
}
