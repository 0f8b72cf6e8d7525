/*
 * Holds the image and name views of one row in the other-photo group list. The constructor has
 * ButterKnife fill both annotated fields from the row view it is given.
 */
package com.main.disk.smartalbum.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.androidclient.R;

class OtherPhotoListAdapter$VH extends RecyclerView.ViewHolder {
    @BindView(R.id.image_view)
    ImageView mImageView;
    @BindView(R.id.name)
    TextView mName;

    public OtherPhotoListAdapter$VH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
