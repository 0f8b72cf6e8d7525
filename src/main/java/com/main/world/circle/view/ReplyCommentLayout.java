/*
 * A vertical list of the comments on one reply. For each ReplyComment in a ReplyModel it inflates
 * a row and fills in the name, the relative time and the content with its links styled. It colours
 * the name by VIP level and wires up clicks. A row click goes to the CommentClickListener given to
 * setOnCommentClickListener, and a name click opens the author's profile. Each call to setComments
 * rebuilds the whole list.
 */
package com.main.world.circle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.main.common.utils.CommonUtils;
import com.main.common.utils.TimeFormatter;
import com.main.partner.user.user.activity.FriendDetailsActivity;
import com.main.world.circle.format.CircleUtils;
import com.main.world.circle.model.ReplyComment;
import com.main.world.circle.model.ReplyModel;
import com.oblefen.androidclient.R;

import java.util.ArrayList;

public class ReplyCommentLayout extends LinearLayout {

    private CommentClickListener commentClickListener;

    public ReplyCommentLayout(Context context) {
        super(context);
        this.setOrientation(VERTICAL);
    }

    public ReplyCommentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(VERTICAL);
    }

    public ReplyCommentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOrientation(VERTICAL);
    }

    public void setComments(final ReplyModel model) {
        // Old rows are removed first, so a null model or a null comment list leaves the layout
        // empty rather than showing stale rows.
        removeAllViews();
        if (model == null) {
            return;
        }
        final ArrayList<ReplyComment> comments = model.getComments();
        if (comments == null) {
            return;
        }
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final ReplyComment comment : comments) {
            // The row is inflated without a parent. Its top margin is applied later through the
            // LayoutParams passed to addView.
            View view = inflater.inflate(R.layout.item_circle_topic_detail_reply_comment, null, false);
            TextView nameText = (TextView) view.findViewById(R.id.item_ctdrc_name);
            applyVipColor(nameText, comment);
            TextView contentText = (TextView) view.findViewById(R.id.item_ctdrc_content);
            TextView timeText = (TextView) view.findViewById(R.id.item_ctdrc_time);
            // The factor of 1000 turns the post time from seconds into milliseconds, for example
            // 1,700,000,000 into 1,700,000,000,000. The 1000L literal makes the multiplication
            // happen in long.
            timeText.setText(TimeFormatter.getInstance().formatRelativeAgo(comment.getPostTime() * 1000L));

            nameText.setText(comment.getAuthorUsername());
            // getContent must not return null, because trim is called on it directly.
            String content = comment.getContent().trim();
            contentText.setLinkTextColor(getResources().getColor(R.color.common_blue_color));
            contentText.setText(CircleUtils.applyLinkSpans(content, comment.getLinks(), null));

            // Each row gets a top margin of 2dp converted to pixels, which spaces the rows apart.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.topMargin = CommonUtils.dpToPx(getContext(), 2.0F);
            // The lambda captures both the model and the comment, so the listener learns which
            // comment in which reply was tapped.
            view.setOnClickListener(v -> ReplyCommentLayout.this.dispatchCommentClick(model, comment, v));
            // The author uid is compared as a string with one fixed value. For that uid the name
            // gets no click handler, and passing null also clears any handler the row already had.
            if (!"7007".equals(String.valueOf(comment.getAuthorUid()))) {
                nameText.setOnClickListener(v -> ReplyCommentLayout.openUserProfile(comment, v));
            } else {
                nameText.setOnClickListener(null);
            }
            addView(view, layoutParams);
        }
        postInvalidate();

    }


    private void dispatchCommentClick(ReplyModel replyModel, ReplyComment comment, View view) {
        if (commentClickListener != null) {
            commentClickListener.onCommentClick(view, replyModel, comment);
        }
    }

    private static void openUserProfile(ReplyComment comment, View v) {
        FriendDetailsActivity.launch(v.getContext(), String.valueOf(comment.getAuthorUid()));
    }

    private void applyVipColor(TextView nameText, ReplyComment comment) {
        Context context = nameText.getContext();
        nameText.setTextColor(context.getResources().getColor(R.color.color_999999));
        // Grey is set first, so any flag other than 1 to 4, including 0, keeps that default. Flags
        // 1 to 4 each replace it with their own colour.
        switch (comment.getVipFlag()) {
            case 1:
                nameText.setTextColor(context.getResources().getColor(R.color.color_vip_month));
                break;
            case 2:
                nameText.setTextColor(context.getResources().getColor(R.color.color_vip_year));
                break;
            case 3:
                nameText.setTextColor(context.getResources().getColor(R.color.color_vip_forever));
                break;
            case 4:
                nameText.setTextColor(context.getResources().getColor(R.color.color_vip_super));
                break;
        }
    }

    public void setOnCommentClickListener(CommentClickListener commentClickListener) {
        this.commentClickListener = commentClickListener;
    }
}
