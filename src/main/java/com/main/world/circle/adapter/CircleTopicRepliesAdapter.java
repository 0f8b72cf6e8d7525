/*
 * List adapter for topic replies. It keeps the reply list, inflates rows with a holder stored in
 * each row's tag, and passes the ReplyModel at each position to the holder. appendReplies skips
 * replies already present according to equals, while prependReplies inserts all of them at the
 * front; both refresh the list. The holder reads context, replyEnabled and replyListener from this
 * adapter, so changes to them show on the next bind.
 */
package com.main.world.circle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.main.world.circle.model.ReplyModel;
import com.oblefen.androidclient.R;

import java.util.List;

public class CircleTopicRepliesAdapter extends BaseAdapter {
    private List<ReplyModel> replies;
    /**
     * Taken from the parent on the first inflate and used by the holder for image loading. It
     * stays null until getView has inflated a row.
     */
    Context context;
    boolean replyEnabled = false;
    ReplyActionListener replyListener;

    public CircleTopicRepliesAdapter(List<ReplyModel> replies) {
        this.replies = replies;
    }

    public void appendReplies(List<ReplyModel> moreReplies) {
        if (replies == null) {
            // With no list yet, the given list object itself is kept, so later appends add to the
            // caller's list.
            replies = moreReplies;
        } else {
            for (ReplyModel child : moreReplies) {
                // contains runs a linear equals scan. For example, 200 existing replies and 20 new
                // ones cost up to 4000 comparisons.
                if (!replies.contains(child)) {
                    replies.add(child);
                }
            }

        }
        notifyDataSetChanged();
    }

    public void prependReplies(List<ReplyModel> moreReplies) {
        if (replies == null) {
            replies = moreReplies;
        } else {
            // Unlike appendReplies, this path does no duplicate check.
            replies.addAll(0, moreReplies);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return replies == null ? 0 : replies.size();
    }

    @Override
    public Object getItem(int position) {
        return getReply(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable across prepends.
        return position;
    }

    public ReplyModel getReply(int position) {
        // Throws for a position out of range, and for a null list.
        return replies.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CircleTopicRepliesAdapter$ViewHolder viewHolder;
        if (convertView == null) {
            context = parent.getContext();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_circle_topic_detail_reply, parent, false);
            viewHolder = new CircleTopicRepliesAdapter$ViewHolder(this, convertView);
        } else {
            viewHolder = (CircleTopicRepliesAdapter$ViewHolder) convertView.getTag();
        }

        viewHolder.bindReply(position, getReply(position));

        return convertView;
    }

    public static void applyVipColor(TextView textView, ReplyModel model) {
        Context context = textView.getContext();
        // Grey is set first so that ranks outside 1 to 4, such as 0, fall back to it instead of
        // keeping a VIP color from a recycled row.
        textView.setTextColor(context.getResources().getColor(R.color.color_999999));

        switch (model.getVip()) {
            case 1:
                textView.setTextColor(context.getResources().getColor(R.color.color_vip_month));
                break;
            case 2:
                textView.setTextColor(context.getResources().getColor(R.color.color_vip_year));
                break;
            case 3:
                textView.setTextColor(context.getResources().getColor(R.color.color_vip_forever));
                break;
            case 4:
                textView.setTextColor(context.getResources().getColor(R.color.color_vip_super));
                break;
        }

    }


    public void setReplyListener(ReplyActionListener replyListener) {
        this.replyListener = replyListener;
    }

    public void setReplyEnabled(boolean replyEnabled){
        this.replyEnabled = replyEnabled;
    }
}
