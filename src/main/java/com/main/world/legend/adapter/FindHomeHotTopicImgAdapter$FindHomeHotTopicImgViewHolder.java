/*
 * Holds the image and caption views for one hot-topic tile of FindHomeHotTopicImgAdapter; the
 * fields stay package-private so the matching _ViewBinding class can assign and clear them.
 */
package com.main.world.legend.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base1.BaseRecycleViewHolder;
import com.main.common.view.roundedimageview.RoundedImageView;
import com.oblefen.androidclient.R;

class FindHomeHotTopicImgAdapter$FindHomeHotTopicImgViewHolder extends BaseRecycleViewHolder {
    @BindView(R.id.iv_hot_topic)
    RoundedImageView ivImg;
    @BindView(R.id.tv_hot_topic)
    TextView tvStr;

    final FindHomeHotTopicImgAdapter adapter;

    public FindHomeHotTopicImgAdapter$FindHomeHotTopicImgViewHolder(FindHomeHotTopicImgAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
