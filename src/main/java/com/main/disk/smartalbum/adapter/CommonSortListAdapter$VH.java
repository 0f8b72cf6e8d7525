/*
 * Holds the cover image and name views of one album row; ButterKnife fills both fields from the
 * row layout.
 */
package com.main.disk.smartalbum.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.common.view.roundedimageview.RoundedImageView;
import com.oblefen.androidclient.R;

public class CommonSortListAdapter$VH extends RecyclerView.ViewHolder {

    @BindView(R.id.image_view)
    RoundedImageView imageView;
    @BindView(R.id.name)
    TextView name;

    /**
     * ButterKnife.bind runs in the constructor so both fields are set before the adapter binds any
     * data.
     */
    public CommonSortListAdapter$VH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
