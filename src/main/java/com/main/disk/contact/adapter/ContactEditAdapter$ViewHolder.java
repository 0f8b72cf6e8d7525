/*
 * Holds the views of one contact-field edit row. ButterKnife fills the annotated fields from the
 * inflated row in the constructor.
 */
package com.main.disk.contact.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.androidclient.R;

class ContactEditAdapter$ViewHolder {
    @BindView(R.id.iv_remove)
    ImageView ivRemove;
    @BindView(R.id.layout_label)
    LinearLayout layoutLabel;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.divider)
    View divider;

    /**
     * Binds right away, so every field is filled as soon as the holder is built.
     */
    ContactEditAdapter$ViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
