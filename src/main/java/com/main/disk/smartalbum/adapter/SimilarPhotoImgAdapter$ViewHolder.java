/*
 * Holds the check box, the priority-1 marker and the thumbnail of one similar-photo row;
 * ButterKnife fills the three fields from the row view by their annotated ids.
 */
package com.main.disk.smartalbum.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.BindView;

import com.main.common.component.base1.BaseRecycleViewHolder;
import com.oblefen.androidclient.R;

class SimilarPhotoImgAdapter$ViewHolder extends BaseRecycleViewHolder {
    @BindView(R.id.cb_check)
    CheckBox cbCheck;
    @BindView(R.id.iv_optimal)
    ImageView ivOptimal;
    @BindView(R.id.iv_img)
    ImageView ivImg;

    SimilarPhotoImgAdapter$ViewHolder(View view) {
        super(view);
    }
}
