/*
 * Lists followed circles as GroupInfo rows, each with an avatar loaded through Glide, a name and a
 * description. A tap anywhere on a row is passed to an OnFollowCircleItemClickListener. Views are
 * looked up directly on convertView rather than through the holder. setSelectable stores a flag in
 * the protected field selectable.
 */
package com.main.world.circle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.common.view.circleimage.CircleImageView;
import com.main.world.circle.mvp.model.GroupInfo;
import com.melverel.config.glide.GlideApp;
import com.oblefen.androidclient.R;

public class FollowCircleAdapter extends SimpleListAdapter<GroupInfo> {

    LayoutInflater inflater;
    protected boolean selectable;
    private OnFollowCircleItemClickListener listener;

    public FollowCircleAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        CircleImageView avatar = (CircleImageView) convertView.findViewById(R.id.avatar);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        TextView desc = (TextView) convertView.findViewById(R.id.tv_follow_circle_desc);
        GroupInfo groupInfo = data.get(position);
        // A null entry leaves the row's avatar, name and description as they were, while the click
        // listener below is still set and passes null on.
        if(groupInfo != null ) {
            // circle_notice_type is shown while the avatar loads and again if loading fails.
            GlideApp.with(context)
                    .load(groupInfo.getAvatar())
                    .placeholder(R.drawable.circle_notice_type)
                    .error(R.drawable.circle_notice_type)
                    .into(avatar);
            name.setText(groupInfo.getName());
            desc.setText(groupInfo.getDesc());
        }

        // A new listener on every bind captures this row's GroupInfo, so recycled views report
        // their current item.
        convertView.setOnClickListener((v) -> {
            handleItemClick(groupInfo,v);
        });
        return convertView;
    }

    private void handleItemClick(GroupInfo groupInfo, View view) {
        // With no listener set, taps are ignored.
        if (listener != null) {
            listener.onItemClick(groupInfo);
        }
    }

    public void setOnItemClickListener(OnFollowCircleItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelectable(boolean flag) {
        selectable = flag;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_of_friend_follow_all_circle;
    }


}
