/*
 * Adapter for circle reply notices, built on the at-notice adapter with its own row binding. Each
 * row shows the sender's avatar, a line made of the sender's name, the notice subject and the
 * reply text, then the topic subject and a relative send time. Read notices use the info color and
 * unread ones the title color.
 */
package com.main.world.circle.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.common.component.base.ViewHolder;
import com.main.common.utils.TimeFormatter;
import com.main.world.circle.model.CircleNoticeModel;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

public class CircleReplyAdapter extends CircleAtAdapter {
    /**
     * Its own copy of the constructor's context, used for colors and image loads.
     */
    private Context context;

    public CircleReplyAdapter(Context context) {
        super(context);
        this.context = context;

    }

    @Override
    public void markAsRead(int position) {
        if (position >= 0 && position < getCount()) {
            CircleNoticeModel noticModel = (CircleNoticeModel) getItem(position);
            noticModel.isRead = true;
            notifyDataSetChanged();
        }
    }

    @Override
    public View bindView(int position, View contentView, ViewHolder holder) {
        ImageView user_face = (ImageView) holder.findView(R.id.user_face);
        TextView replyContent = (TextView) holder.findView(R.id.reply_content);
        TextView topic_title = (TextView) holder.findView(R.id.topic_title);
        TextView time = (TextView) holder.findView(R.id.time);
        CircleNoticeModel replyMode = (CircleNoticeModel) getItem(position);

        ImageLoader.loadDefaultLoading(context, replyMode.content.avatar, user_face);

        if (replyMode.isRead)
            replyContent.setTextColor(context.getResources().getColor(R.color.item_info_color));
        else
            replyContent.setTextColor(context.getResources().getColor(R.color.item_title_color));
        // Name and subject are joined with no separator; for example, name A, subject B and
        // content C give AB:C.
        replyContent.setText(replyMode.content.userName + replyMode.subject + ":" + replyMode.content.content);
        topic_title.setText(replyMode.content.subject);
        time.setText(TimeFormatter.getInstance().formatRelativeAgo(replyMode.sendTime));

        return contentView;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_of_circle_at;
    }

}
