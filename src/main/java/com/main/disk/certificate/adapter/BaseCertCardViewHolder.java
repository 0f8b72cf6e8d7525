/*
 * Wraps one card's root view and binds an optional itemImg child; a layout without R.id.itemImg
 * leaves itemImg null, so callers must check it.
 */
package com.main.disk.certificate.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.disk.certificate.view.CertificationImageItemView;
import com.oblefen.androidclient.R;

public class BaseCertCardViewHolder {
    private final View itemView;

    @BindView(R.id.itemImg)
    @Nullable
    public CertificationImageItemView itemImg;

    public BaseCertCardViewHolder(View itemView) {
        this.itemView = itemView;
        // Binding runs in the constructor, so itemImg is ready once construction returns.
        ButterKnife.bind(this, itemView);
    }

    public View getItemView() {
        return itemView;
    }

}
