/*
 * Binds one followed-circle row: the avatar, name and description, and a button whose text and
 * style depend on whether the circle's service has expired and whether the user is a member.
 * Button clicks are forwarded to the listener set on the owning FollowAdapter.
 */
package com.main.world.circle.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.main.common.component.base.ViewHolderBase;
import com.main.common.view.circleimage.CircleImageView;
import com.main.world.circle.mvp.model.GroupInfo;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

public class FollowViewHolder extends ViewHolderBase {

    private final CircleImageView avatarView;
    private final TextView nameText;
    private final TextView infoText;
    private final TextView followButton;

    final FollowAdapter outerAdapter;

    public FollowViewHolder(FollowAdapter followAdaptet, View view) {
        super(view);
        outerAdapter = followAdaptet;
        avatarView = (CircleImageView) view.findViewById(R.id.iv_circle_avatar);
        nameText = (TextView) view.findViewById(R.id.tv_circle_name);
        infoText = (TextView) view.findViewById(R.id.tv_circle_info);
        followButton = (TextView) view.findViewById(R.id.tv_join_circle);
    }

    @Override
    public void bindItem(int position) {
        GroupInfo groupInfo = outerAdapter.getItem(position);
        ImageLoader.loadFaceImage(outerAdapter.context, groupInfo.getAvatar(), avatarView);
        nameText.setText(groupInfo.getName());
        // A null or empty description is shown as empty text.
        String infoContent = TextUtils.isEmpty(groupInfo.getDesc()) ? "" : groupInfo.getDesc();
        infoText.setText(infoContent);


        // An isExpire value of 1 shows the overdue style whatever the membership. Any other value
        // shows enter for members and follow for non-members, each with its own text color and
        // background.
        if (groupInfo.getService().getIsExpire() != 1) {
            followButton.setText(groupInfo.isMember() ? outerAdapter.context.getString(R.string.circle_into) : outerAdapter.context.getString(R.string.circle_follow));
            followButton.setTextColor(ContextCompat.getColor(outerAdapter.context, (groupInfo.isMember() ? R.color.color_7F3F75EF : R.color.white)));
            followButton.setBackgroundResource(groupInfo.isMember() ? R.drawable.shape_hot_circle_jump_bg_3f75ef : R.drawable.shape_hot_circle_jump_bg);

        } else {
            followButton.setText(R.string.circle_coin_overdue);
            followButton.setTextColor(ContextCompat.getColor(outerAdapter.context, R.color.color_A1A8AD));
            followButton.setBackgroundResource(R.drawable.shape_circle_expired_btn_bg);

        }
        // The click listener is replaced on each bind, so a recycled row reports the position it
        // now shows.
        followButton.setOnClickListener(v -> onFollowClick(position, v));


    }

    /**
     * Reads the adapter's listener at click time, so a listener set after binding still gets
     * clicks; with none set the click does nothing.
     */
    private void onFollowClick(int position, View view) {
        if (outerAdapter.listener != null) {
            outerAdapter.listener.onFollowClick(position);
        }

    }
}
