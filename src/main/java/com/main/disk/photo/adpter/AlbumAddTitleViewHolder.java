package com.main.disk.photo.adpter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblefen.androidclient.R;

/**
 * Title row holder; besides the shared fields it looks up a title, a subtitle and an arrow, which
 * are null if the layout lacks those ids.
 */
class AlbumAddTitleViewHolder extends AlbumAddViewHolder {

    protected TextView titleView;
    protected TextView subtitleView;
    protected ImageView arrowView;
    final AlbumAddChoiceAdapter adapter;

    public AlbumAddTitleViewHolder(AlbumAddChoiceAdapter adapter, View itemView) {
        super(adapter, itemView);
        this.adapter = adapter;
        titleView = (TextView) itemView.findViewById(R.id.tvTitle);
        subtitleView = (TextView) itemView.findViewById(R.id.tvSubTitle);
        arrowView = (ImageView) itemView.findViewById(R.id.ivUpLow);
    }

}
