/*
 * Holds the views of the other card: four text rows for card name, card number, name and remark,
 * plus a RecyclerView, rvContent, for further content. All are annotated for binding by id.
 */
package com.main.disk.certificate.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.main.disk.certificate.adapter.BaseCertCardViewHolder;
import com.main.disk.certificate.view.CertificationTextItemView;
import com.oblefen.androidclient.R;

class BackupCertificationActionActivity$OtherCardViewHolder extends BaseCertCardViewHolder {
    @BindView(R.id.cardName)
    CertificationTextItemView cardName;
    @BindView(R.id.cardNo)
    CertificationTextItemView cardNo;
    @BindView(R.id.name)
    CertificationTextItemView name;
    @BindView(R.id.remark)
    CertificationTextItemView remark;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    /**
     * Leaves getItemView to the base holder. The fields stay null until bound.
     */
    public BackupCertificationActionActivity$OtherCardViewHolder(View itemView) {
        super(itemView);
    }
}
