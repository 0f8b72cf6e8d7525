/*
 * Holder for a push notice row with a face image, a red count badge, a title and a time label. It
 * keeps a reference to its owning PushNoticeAdapter, and its view fields are filled by the
 * matching _ViewBinding class.
 */
package com.main.push.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.ViewHolderBase;
import com.main.world.legend.view.EnhancedRedCircleView;
import com.oblefen.androidclient.R;

class PushNoticeAdapter$PushNoticeViewHolder extends ViewHolderBase {
    @BindView(R.id.iv_face)
    ImageView ivFace;
    @BindView(R.id.count)
    EnhancedRedCircleView count;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;

    /**
     * Set once from the constructor and never reassigned.
     */
    final PushNoticeAdapter adapter;

    PushNoticeAdapter$PushNoticeViewHolder(PushNoticeAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }

    @Override
    public void bindItem(int position) {
    }
}
