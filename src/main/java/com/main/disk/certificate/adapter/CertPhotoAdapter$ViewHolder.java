/*
 * Holds the image view and delete icon of one photo cell for CertPhotoAdapter;
 * CertPhotoAdapter$ViewHolder_ViewBinding assigns both fields from the cell view.
 */
package com.main.disk.certificate.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.main.common.component.base1.BaseRecycleViewHolder;
import com.oblefen.androidclient.R;

class CertPhotoAdapter$ViewHolder extends BaseRecycleViewHolder {

    @BindView(R.id.iv_icon)
    ImageView ivIcon;

    @BindView(R.id.iv_delete)
    ImageView ivDelete;

    public CertPhotoAdapter$ViewHolder(View view) {
        super(view);
    }
}
