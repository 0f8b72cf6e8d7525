/*
 * Holds the views of one booklet certificate card. Each annotated field is filled by id from the
 * card layout through its matching view binding. getItemView gives the base holder the bookletType
 * row instead of the whole card view.
 */
package com.main.disk.certificate.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.main.disk.certificate.adapter.BaseCertCardViewHolder;
import com.main.disk.certificate.view.CertificationTextItemView;
import com.oblefen.androidclient.R;

class BackupCertificationActionActivity$BookletCardViewHolder extends BaseCertCardViewHolder {
    @BindView(R.id.address)
    CertificationTextItemView address;
    @BindView(R.id.bookletNo)
    CertificationTextItemView bookletNo;
    @BindView(R.id.bookletType)
    CertificationTextItemView bookletType;
    @BindView(R.id.editRemark)
    EditText editRemark;
    @BindView(R.id.fullName)
    CertificationTextItemView fullName;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    public BackupCertificationActionActivity$BookletCardViewHolder(View view) {
        super(view);
    }

    /**
     * Overrides the base holder's choice of item view, so callers get the bookletType row and not
     * the root view passed to the constructor.
     */
    @Override
    public View getItemView() {
        return this.bookletType;
    }
}
