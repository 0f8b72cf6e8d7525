/*
 * Holds the ItemPhotoSortView and the name text of one category row. The constructor has
 * ButterKnife fill both annotated fields from the row view.
 */
package com.main.disk.smartalbum.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.disk.photo.view.ItemPhotoSortView;
import com.oblefen.androidclient.R;

public class PhotoAutoSortListAdapter$VH extends RecyclerView.ViewHolder {
    @BindView(R.id.layout_sort_view)
    ItemPhotoSortView mSortView;
    @BindView(R.id.name)
    TextView mName;

    public PhotoAutoSortListAdapter$VH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
