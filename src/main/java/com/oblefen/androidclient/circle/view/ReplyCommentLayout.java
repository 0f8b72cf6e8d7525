/*
 * Shows the comments attached to a topic reply as a vertical stack of rows. setComments discards
 * the existing rows and inflates one per comment, with a coloured name, a formatted time and
 * link-parsed content. Tapping a row reports the reply and comment to the registered
 * CommentClickListener, and tapping a name opens that user's details.
 */
package com.oblefen.androidclient.circle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.helper.CircleLog;
import com.main.world.circle.model.ReplyComment;
import com.oblefen.androidclient.circle.model.TopicReply;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.TimeFormatter;
import com.main.partner.user.user.activity.FriendDetailsActivity;

import java.util.ArrayList;

public class ReplyCommentLayout extends LinearLayout {

    private CommentClickListener commentClickListener;

    public ReplyCommentLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ReplyCommentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public ReplyCommentLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
    }

    @SuppressWarnings("deprecation")
    public void setComments(final TopicReply topicReply) {
        // Rows are cleared before the null checks, so a null reply or a null comment list leaves
        // the layout empty.
        removeAllViews();

        if (topicReply == null) {
            return;
        }

        final ArrayList<ReplyComment> replyComments = topicReply.getComments();
        if (replyComments == null) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());

        for (ReplyComment comment : replyComments) {
            // Inflated without a parent, so the layout params are supplied when the row is added.
            View itemView = inflater.inflate(R.layout.item_circle_topic_detail_reply_comment, null, false);

            TextView nameTv = (TextView) itemView.findViewById(R.id.item_ctdrc_name);
            setNameColor(nameTv, comment);
            TextView contentTv = (TextView) itemView.findViewById(R.id.item_ctdrc_content);
            TextView timeTv = (TextView) itemView.findViewById(R.id.item_ctdrc_time);

            // The time is taken as seconds. Multiplying by 1000L makes the product a long, so
            // 1,700,000,000 seconds becomes 1,700,000,000,000 milliseconds without int overflow.
            timeTv.setText(TimeFormatter.getInstance().formatTime(comment.getTime() * 1000L));

            nameTv.setText(comment.getUserName());
            String content = comment.getContent().trim();

            //设置链接
            contentTv.setLinkTextColor(getResources().getColor(R.color.common_blue_color));
            // The trimmed content is parsed together with the comment's extra data, so links show
            // in the blue colour set above.
            contentTv.setText(CircleLog.parseContent(content, comment.getContentExtra(), null));

            LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            // Each row gets a 2dp gap above it, converted to pixels for the current display.
            params.topMargin = NetworkUtils3.dpToPx(getContext(), 2.0F);

            // The listener field is read at click time, so a listener registered after setComments
            // still receives clicks.
            itemView.setOnClickListener(v -> {
                    if (commentClickListener != null) {
                        commentClickListener.onCommentClick(v, topicReply, comment);
                    }
            });

            // The user id is compared as a string. For id 7007 the name gets no click handler;
            // every other id opens FriendDetailsActivity with that id.
            if (!"7007".equals(String.valueOf(comment.getUserId()))) {
                nameTv.setOnClickListener(v -> FriendDetailsActivity.launch(v.getContext(), String.valueOf(comment.getUserId())));
            } else {
                nameTv.setOnClickListener(null);
            }
            addView(itemView, params);
        }
        postInvalidate();
    }

    private void setNameColor(TextView nameHolder, ReplyComment item) {
        Context context = nameHolder.getContext();
        // Grey is applied first, so level 0 and any value outside 1 to 4 keep it; levels 1 to 4
        // each pick their own colour.
        nameHolder.setTextColor(context.getResources().getColor(R.color.color_999999));

        switch (item.getVipLevel()) {
            case 0:
                break;
            case 1:
                nameHolder.setTextColor(context.getResources().getColor(R.color.color_vip_month));
                break;
            case 2:
                nameHolder.setTextColor(context.getResources().getColor(R.color.color_vip_year));
                break;
            case 3:
                nameHolder.setTextColor(context.getResources().getColor(R.color.color_vip_forever));
                break;
            case 4:
                nameHolder.setTextColor(context.getResources().getColor(R.color.color_vip_super));
                break;
        }
    }

    public void setOnCommentClickListener(CommentClickListener l) {
        commentClickListener = l;
    }

    public interface CommentClickListener {
        void onCommentClick(View view, TopicReply topicReply, ReplyComment replyComment);
    }
}
