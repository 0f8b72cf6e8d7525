/*
 * Lists reply comments showing the author name, tinted by VipColorSetter, and the relative post
 * time. The comment text has link spans applied and colored in the common blue, and is shown
 * through DynamicTextView.setGifText. replyMode is fixed at construction.
 */
package com.main.world.circle.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.common.utils.TimeFormatter;
import com.main.world.circle.format.CircleUtils;
import com.main.world.circle.format.LinkSpannableString;
import com.main.world.circle.format.VipColorSetter;
import com.main.world.circle.model.ReplyComment;
import com.main.world.circle.view.DynamicTextView;
import com.oblefen.androidclient.R;

public class ReplyCommentAdapter extends SimpleListAdapter<ReplyComment> {

    boolean replyMode = false;

    public ReplyCommentAdapter(Context context,boolean isApp,boolean replyMode) {
        super(context);
        this.replyMode = replyMode;

    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        TextView tvName = holder.findView(R.id.tv_comment_user_name);
        TextView tvDatetime = holder.findView(R.id.tv_comment_datetime);
        DynamicTextView tvComment = holder.findView(R.id.tv_comment_content);

        ReplyComment comment = getItem(position);
        tvName.setText(comment.getAuthorUsername());
        VipColorSetter.setVipTextColor(tvName, comment);

        // Post time is in seconds; 1000L turns it into milliseconds in long arithmetic before
        // formatting.
        tvDatetime.setText(TimeFormatter.getInstance().formatRelativeAgo(comment.getPostTime() * 1000L));

        // Holds the comment content with whitespace trimmed from both ends; the links are applied
        // to this trimmed text.
        String replyId = comment.getContent().trim();


        LinkSpannableString linkSpannableString = new LinkSpannableString(
                CircleUtils.applyLinkSpans(replyId, comment.getLinks(), null),
                context.getResources().getColor(R.color.common_blue_color));
        tvComment.setGifText(linkSpannableString);
        return convertView;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_reply_comment;
    }
}
