/*
 * Holds the cover image, name and photo count views of one personal album tile. The constructor
 * has ButterKnife fill all three annotated fields from the tile view.
 */
package com.main.disk.smartalbum.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.androidclient.R;

public class PhotoPersonalListAdapter$VH extends RecyclerView.ViewHolder {
    @BindView(R.id.image_view)
    ImageView imageView;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.count)
    TextView mCount;

    public PhotoPersonalListAdapter$VH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
