/*
 * Row holder for the photo address list, keeping the thumbnail, the address text and the count
 * text. ButterKnife.bind fills the @BindView fields through the class named after this one with
 * _ViewBinding added.
 */
package com.main.disk.photo.adpter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.androidclient.R;

public class PhotoAddressAdapter$VH extends RecyclerView.ViewHolder {
    @BindView(R.id.image_view)
    ImageView mImageView;
    @BindView(R.id.address)
    TextView mAddress;
    @BindView(R.id.count)
    TextView mCount;

    public PhotoAddressAdapter$VH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
