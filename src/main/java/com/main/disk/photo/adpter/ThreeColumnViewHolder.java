/*
 * Caches the three thumbnail views and their type badges for one PhotoGridAdapter row, so a
 * recycled row is rebound without new view lookups.
 */
package com.main.disk.photo.adpter;

import android.view.View;
import android.widget.ImageView;

import com.oblefen.androidclient.view.BaseImageView;
import com.oblefen.androidclient.R;

class ThreeColumnViewHolder {
    /**
     * Photo view k and type view k belong to the same cell, which shows item childPosition * 3 + k
     * of the section.
     */
    public BaseImageView photoView0, photoView1, photoView2;
    public ImageView typeView0, typeView1, typeView2;

    public ThreeColumnViewHolder(View itemView) {
        photoView0 = (BaseImageView) itemView.findViewById(R.id.photoImageView0);
        photoView1 = (BaseImageView) itemView.findViewById(R.id.photoImageView1);
        photoView2 = (BaseImageView) itemView.findViewById(R.id.photoImageView2);
        typeView0 = (ImageView) itemView.findViewById(R.id.tvImageType_0);
        typeView1 = (ImageView) itemView.findViewById(R.id.tvImageType_1);
        typeView2 = (ImageView) itemView.findViewById(R.id.tvImageType_2);
    }
}
