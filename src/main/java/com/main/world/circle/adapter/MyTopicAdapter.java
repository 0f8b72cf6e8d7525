/*
 * Lists the user's topics. Each row has an avatar loaded by Glide with an ImageLoadListener, a
 * "post from" line naming the circle and the relative post time. The summary shows the abstract
 * subject, or the full subject when the abstract is empty. clear is overridden to tolerate a null
 * backing list.
 */
package com.main.world.circle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.common.utils.TimeFormatter;
import com.main.world.circle.model.ThreadInfo;
import com.melverel.config.glide.GlideApp;
import com.oblefen.androidclient.R;

public class MyTopicAdapter extends SimpleListAdapter<ThreadInfo> {

    public MyTopicAdapter(Context context) {
        super(context);
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        ImageView ivTopic = holder.findView(R.id.iv_topic);
        TextView tvCircleName = holder.findView(R.id.tv_circle_name);
        TextView tvTopicTime = holder.findView(R.id.tv_topic_time);
        TextView tvTopicAbstract = holder.findView(R.id.tv_topic_abstract);
        ThreadInfo info = getItem(position);

        // The listener receives the same avatar url and target view that Glide loads into.
        GlideApp.with(context)
                .load(info.getAvatar())
                .listener(new ImageLoadListener(info.getAvatar(), ivTopic))
                .into(ivTopic);

        // The prefix string and the group name are joined with no separator.
        tvCircleName.setText(new StringBuilder(context.getResources().getString(R.string.circle_post_from))
                .append(info.getGroupName()));
        // Post time is in seconds; multiplying by 1000L converts it to milliseconds in long
        // arithmetic, e.g. 1,700,000,000 becomes 1,700,000,000,000 without int overflow.
        tvTopicTime.setText(TimeFormatter.getInstance().formatRelativeAgo(info.getPostTime() * 1000L));
        // A null or empty abstract falls back to the full subject.
        tvTopicAbstract.setText(!TextUtils.isEmpty(info.getAbstractSubject()) ? info.getAbstractSubject() : info.getSubject());

        return convertView;
    }

    @Override
    public void clear() {
        // A null list is left alone instead of failing; nothing here notifies the list, so callers
        // refresh it themselves.
        if (data == null) {
            return;
        }
        data.clear();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_my_topic_list;
    }
}
