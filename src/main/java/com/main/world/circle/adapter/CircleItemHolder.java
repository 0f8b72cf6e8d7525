package com.main.world.circle.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.main.common.component.base.ViewHolderBase;
import com.main.common.view.circleimage.CircleImageView;
import com.main.world.circle.model.CircleModel;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

/**
 * 我的圈子列表的一行：头像、名称、简介（有最新动态时显示动态），点击进入按钮交给列表的监听。
 */
public class CircleItemHolder extends ViewHolderBase {
    final CircleListAdapter adapter;

    private final CircleImageView avatarView;
    private final TextView nameView;
    private final TextView infoView;
    private final TextView joinView;

    public CircleItemHolder(CircleListAdapter adapter, View convertView) {
        super(convertView);
        this.adapter = adapter;

        this.avatarView = convertView.findViewById(R.id.iv_circle_avatar);
        this.nameView = convertView.findViewById(R.id.tv_circle_name);
        this.infoView = convertView.findViewById(R.id.tv_circle_info);
        this.joinView = convertView.findViewById(R.id.tv_join_circle);
    }

    @Override
    public void bindItem(final int pos) {
        CircleModel item = adapter.getItem(pos);
        ImageLoader.loadFaceImage(adapter.context, item.avatar, avatarView);
        nameView.setText(item.getName());
        if (item.lastTweet != null && !TextUtils.isEmpty(item.lastTweet.label)) {
            infoView.setText(item.lastTweet.label);
        } else {
            infoView.setText(!TextUtils.isEmpty(item.desc) ? item.desc : "");
        }
        joinView.setOnClickListener((view) -> handleFollowClick(pos, view));
    }

    private void handleFollowClick(int pos, View view) {
        if (adapter.listener != null) {
            adapter.listener.onFollowClick(pos);
        }
    }
}
