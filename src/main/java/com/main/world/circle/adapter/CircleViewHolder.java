/*
 * Binds one circle row for CircleListAdapter2: avatar, name, description and a join button. The
 * button's label, text color and background all switch on whether the user is a member. Views are
 * found once in the constructor; each bind reads the item from the adapter. Button taps are routed
 * back to the adapter's listener with the row position.
 */
package com.main.world.circle.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.main.common.component.base.ViewHolderBase;
import com.main.common.view.circleimage.CircleImageView;
import com.main.world.circle.model.CircleModel;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

public class CircleViewHolder extends ViewHolderBase {
    /**
     * Supplies the items, the context used for strings, colors and images, and the follow
     * listener.
     */
    final CircleListAdapter2 adapter;

    private final CircleImageView avatarView;
    private final TextView nameView;
    private final TextView infoView;
    private final TextView joinView;

    public CircleViewHolder(CircleListAdapter2 adapter, View convertView) {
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
        // A null or empty description is shown as an empty string.
        infoView.setText(!TextUtils.isEmpty(item.desc) ? item.desc : "");
        // Members get the "into" label and others the "follow" label; the color and background
        // below use the same test, so the three must change together.
        joinView.setText(item.isMember() ? adapter.context.getString(R.string.circle_into) : adapter.context.getString(R.string.circle_follow));
        joinView.setTextColor(ContextCompat.getColor(adapter.context, item.isMember() ? R.color.color_7F3F75EF : R.color.white));
        joinView.setBackgroundResource(item.isMember() ? R.drawable.shape_hot_circle_jump_bg_3f75ef : R.drawable.shape_hot_circle_jump_bg);
        // Replaced on every bind so the lambda captures this row's current position.
        joinView.setOnClickListener((view) -> handleFollowClick(pos, view));
    }

    private void handleFollowClick(int pos, View view) {
        // The listener is read at tap time, so one set after binding still receives the position.
        if (adapter.listener != null) {
            adapter.listener.onFollowClick(pos);
        }
    }
}
