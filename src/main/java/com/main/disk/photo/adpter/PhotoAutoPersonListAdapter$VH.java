/*
 * Row holder for the person photo list, keeping the thumbnail and name views. ButterKnife.bind
 * fills them through the matching _ViewBinding class.
 */
package com.main.disk.photo.adpter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.androidclient.R;

public class PhotoAutoPersonListAdapter$VH extends RecyclerView.ViewHolder {
    @BindView(R.id.image_view)
    ImageView mImageView;
    @BindView(R.id.name)
    TextView mName;

    public PhotoAutoPersonListAdapter$VH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
