/*
 * Holds the views of one reply row and fills them from a ReplyModel on each bind. The constructor
 * binds the fields through ButterKnife and stores the holder as the row view's tag, which the
 * adapter reads back when a row is recycled. bindReply sets visibility, listeners and reward views
 * on every call, because the same holder is reused for different replies. Comment clicks and
 * reply-icon clicks are forwarded to the adapter's replyListener when one is set.
 */
package com.main.world.circle.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.common.utils.TimeFormatter;
import com.main.world.circle.format.CircleUtils;
import com.main.world.circle.format.HashtagSuperscript;
import com.main.world.circle.model.ReplyComment;
import com.main.world.circle.model.ReplyModel;
import com.main.world.circle.model.RewardItem;
import com.main.world.circle.view.ReplyCommentLayout;
import com.main.world.circle.view.ReplyContentView;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

public class CircleTopicRepliesAdapter$ViewHolder {
    @BindView(R.id.item_ctdr_comment_list)
    ReplyCommentLayout commentLayout;
    @BindView(R.id.item_ctdr_comment_more)
    TextView commentMore;
    @BindView(R.id.item_ctdrc_divider)
    View commentMoreDivider;
    @BindView(R.id.item_ctdr_floor)
    TextView floor;
    @BindView(R.id.item_ctdr_ic_reply)
    View icReply;
    @BindView(R.id.item_ctdr_content_container)
    ReplyContentView replyContentView;
    @BindView(R.id.item_ctdr_time)
    TextView replyTime;
    @BindView(R.id.item_ctdr_rewards_container)
    LinearLayout rewardsContainer;
    @BindView(R.id.item_ctdr_support)
    TextView support;
    @BindView(R.id.item_ctdr_userface)
    ImageView userface;
    @BindView(R.id.item_ctdr_username)
    TextView username;
    /**
     * Source of context, replyEnabled and replyListener. The adapter sets context on its first
     * inflate, before any bind runs.
     */
    final CircleTopicRepliesAdapter adapter;

    CircleTopicRepliesAdapter$ViewHolder(CircleTopicRepliesAdapter thatAdapter, View view) {
        this.adapter = thatAdapter;
        ButterKnife.bind(this, view);
        // getView finds this holder again through getTag on a recycled convertView; without this
        // tag it would get null back.
        view.setTag(this);
    }

    void bindReply(int replyPosition, ReplyModel reply) {
        ImageLoader.loadDefaultLoading(this.adapter.context, reply.getUserFace(), this.userface);
        // uid 7007 gets no profile link
        FriendClickListener userfaceClick = TextUtils.equals("7007", reply.getAuthorUid()) ? null : new FriendClickListener(reply.getAuthorUid());
        // The same listener, or null, goes on both the avatar and the name, so a null clears
        // clicks left over from an earlier bind.
        this.userface.setOnClickListener(userfaceClick);
        this.username.setText(reply.getAuthorUsername());
        CircleTopicRepliesAdapter.applyVipColor(this.username, reply);
        this.username.setOnClickListener(userfaceClick);
        this.support.setVisibility(View.GONE);
        // The cast applies to the post time before the multiplication, so the product by 1000 is
        // computed as a long.
        this.replyTime.setText(TimeFormatter.getInstance().formatRelativeAgo((long) reply.getPostTime() * 1000));
        this.replyContentView.setReply(reply);
        this.replyContentView.setAdapter(this.adapter);
        int commentTotal = reply.getCommentTotal();
        int replySize = reply.getComments().size();
        // The "more" link shows when the total exceeds the comments carried in the reply. For
        // example, a total of 12 with 3 loaded shows it with a count of 9. The text is set even
        // while the link is hidden.
        this.commentMoreDivider.setVisibility(commentTotal > replySize ? View.VISIBLE : View.GONE);
        this.commentMore.setVisibility(commentTotal > replySize ? View.VISIBLE : View.GONE);
        this.commentMore.setText(DiskApplication.getInstance().getString(R.string.more_num_tip, commentTotal - replySize));
        this.commentLayout.setOnCommentClickListener((view, replyModel, comment) -> onCommentClick(view, replyModel, comment));
        this.commentLayout.setComments(reply);
        View.OnClickListener onClickListener = null;
        // A visibility of 0 is View.VISIBLE, so a click listener is created only while the link
        // shows. Otherwise null replaces the listener from the previous bind.
        if (this.commentMore.getVisibility() == 0) {
            onClickListener = new ReplyClickListener(this.adapter, replyPosition, reply);
        }
        this.commentMore.setOnClickListener(onClickListener);
        // Reward views are cleared first so that a recycled row does not keep the rewards of the
        // earlier reply.
        this.rewardsContainer.removeAllViews();
        if (reply.getRewardModels().size() == 0) {
            // 8 is View.GONE and 0 is View.VISIBLE.
            this.rewardsContainer.setVisibility(8);
        } else {
            this.rewardsContainer.setVisibility(0);
            LayoutInflater inflater = LayoutInflater.from(this.rewardsContainer.getContext());
            for (RewardItem rewardItem : reply.getRewardModels()) {
                this.rewardsContainer.addView(CircleUtils.createRewardView(inflater, this.rewardsContainer, reply, rewardItem));
            }
        }
        this.floor.setText(HashtagSuperscript.superscriptAfterHash(reply.getFloor()));
        // Visibility follows the adapter flag as of this bind. The click listener is attached
        // whether or not the icon is shown.
        this.icReply.setVisibility(this.adapter.replyEnabled ? View.VISIBLE : View.GONE);
        this.icReply.setOnClickListener(view -> onReplyClick(reply, view));
    }

    /**
     * Does nothing while the adapter has no replyListener.
     */
    private void onCommentClick(View view, ReplyModel replyModel, ReplyComment circleReply) {
        if (this.adapter.replyListener != null) {
            this.adapter.replyListener.onReplyAction(view, replyModel, circleReply);
        }
    }

    /**
     * A plain click on the reply icon is reported through onReplyLongClick.
     */
    private void onReplyClick(ReplyModel replyModel, View view) {
        if (this.adapter.replyListener != null) {
            this.adapter.replyListener.onReplyLongClick(view, replyModel);
        }
    }
}
