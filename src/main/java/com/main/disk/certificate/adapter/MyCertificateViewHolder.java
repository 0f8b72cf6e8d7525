/*
 * Looks up the five views of a certificate card once, when the holder is created, so
 * MyCertificateListAdapter's onBindViewHolder only sets their values. Any id missing from
 * adapter_item_my_certificate leaves its field null.
 */
package com.main.disk.certificate.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblefen.androidclient.R;

class MyCertificateViewHolder extends RecyclerView.ViewHolder {

    final MyCertificateListAdapter adapter;
    ImageView background;
    ImageView logo;
    TextView name;
    TextView code;
    TextView holder;

    public MyCertificateViewHolder(MyCertificateListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        background = view.findViewById(R.id.iv_certificate_background);
        logo = view.findViewById(R.id.iv_certificate_logo);
        name = view.findViewById(R.id.tv_certificate_name);
        code = view.findViewById(R.id.tv_certificate_code);
        holder = view.findViewById(R.id.tv_certificate_holder);
    }
}
