/*
 * Holds the image and name views of one normal sort tile. Its constructor calls no ButterKnife
 * bind itself and only passes the row view to BaseRecycleViewHolder.
 */
package com.main.disk.smartalbum.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base1.BaseRecycleViewHolder;
import com.oblefen.androidclient.R;

public class PhotoNormalSortListAdapter$VH extends BaseRecycleViewHolder {
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.name)
    TextView mName;

    public PhotoNormalSortListAdapter$VH(View itemView) {
        super(itemView);
    }
}
