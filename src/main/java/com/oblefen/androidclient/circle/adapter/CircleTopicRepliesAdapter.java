/*
 * Lists the replies of a circle topic in a ListView-style adapter and binds each row to one
 * TopicReply. Callers fill the list through the constructor, addReplies or prependReplies, and
 * each change calls notifyDataSetChanged so getView rebinds rows. getView reuses rows through a
 * ViewHolder kept in the view tag, and ViewHolder.bind resets every view for the current reply:
 * avatar, name colour, time, content, comments, rewards, floor and reply icon. Clicks go out
 * through OnReplyActionListener, which setListener must supply; user taps open a profile, and
 * DefensiveUrlSpan opens links through the circle navigator.
 */
package com.oblefen.androidclient.circle.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.browser.helper.BrowserLauncher;
import com.oblefen.androidclient.circle.helper.CircleLog;
import com.oblefen.androidclient.circle.helper.CircleNavigator;
import com.oblefen.androidclient.circle.helper.FloorFormatter;
import com.main.world.circle.model.ReplyComment;
import com.oblefen.androidclient.circle.model.ReplyReward;
import com.oblefen.androidclient.circle.model.TopicReply;
import com.oblefen.androidclient.circle.view.ReplyCommentLayout;
import com.oblefen.androidclient.circle.view.ReplyContentView;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.TimeFormatter;
import com.main.common.utils.ToastUtils;
import com.main.partner.user.user.activity.FriendDetailsActivity;

import java.util.List;

import a.a.d.a_2;

public class CircleTopicRepliesAdapter extends BaseAdapter {
    /**
     * Backing list; it may be null, and getCount treats that as empty.
     */
    private List<TopicReply> replies;
    /**
     * Avatar options shared by every row; face_default is passed to the builder and bitmaps are
     * decoded as RGB_565, which uses two bytes per pixel.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().b(true).b(R.drawable.face_default)
            .d(R.drawable.face_default).c(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    private OnReplyActionListener listener;
    /**
     * Read by each bind call, so a change shows only on rows bound after it.
     */
    boolean showReplyIcon = false;

    public CircleTopicRepliesAdapter(List<TopicReply> replies) {
        this.replies = replies;
    }

    /**
     * When no list exists yet, the given list is adopted as is; otherwise only replies not already
     * present by equals() are appended. For example, [A, B] plus [B, C] gives [A, B, C].
     */
    public void addReplies(List<TopicReply> replies) {
        if (this.replies == null) {
            this.replies = replies;
        } else {
            for (TopicReply reply : replies) {
                if (!this.replies.contains(reply)) {
                    this.replies.add(reply);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Inserts the whole list at the front in its own order, without the contains() check that
     * addReplies does.
     */
    public void prependReplies(List<TopicReply> newReplies) {
        if (this.replies == null) {
            this.replies = newReplies;
        } else {
            this.replies.addAll(0, newReplies);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return replies == null ? 0 : replies.size();
    }

    /**
     * Throws if the list is null or the index is out of range, because List.get is called
     * directly.
     */
    public TopicReply getReply(int i) {
        return replies.get(i);
    }

    @Override
    public Object getItem(int position) {
        return getReply(position);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it changes when replies are prepended.
        return i;
    }

    /**
     * A null view means a new row: it is inflated and the ViewHolder constructor stores itself as
     * the tag. A recycled view returns that holder through getTag.
     */
    @Override
    public View getView(int i, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circle_topic_detail_reply, parent,
                    false);
            holder = new ViewHolder(view);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Binding runs for new and recycled rows alike, so bind must overwrite every piece of the
        // row's state from the previous reply.
        holder.bind(i, getReply(i));

        return view;
    }

    /**
     * Holds the position and reply of the row it was made for; getId() of the clicked view decides
     * which action fires.
     */
    private class ReplyClickListener implements View.OnClickListener {
        Object tag;
        int position;

        public ReplyClickListener(int position, Object tag) {
            this.tag = tag;
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            if (v instanceof TextView) {
                TextView textView = (TextView) v;
                // 如果控件能被选择说明被长按了，这个时候不用做其他操作了。
                if (textView.getSelectionStart() != -1 && textView.getSelectionEnd() != -1) {
                    return;
                }
            }
            // Only the content container and the comment-more button are handled; any other id
            // does nothing.
            switch (v.getId()) {
                case R.id.item_ctdr_content_container:
                    if (tag instanceof TopicReply) {
                        TopicReply reply = (TopicReply) tag;
                        // A reply whose getState() is -1 does not forward content clicks.
                        if (reply.getState() != -1) {
                            listener.onContentClick(v, reply);
                        }
                    }
                    break;
                case R.id.item_ctdr_comment_more:
                    if (tag instanceof TopicReply) {
                        TopicReply reply = (TopicReply) tag;
                        listener.onCommentMoreClick(position, reply);
                    }
                    break;
            }
        }
    }

    /**
     * Views of one reply row, filled by the generated ViewBinding class during ButterKnife.bind.
     */
    public class ViewHolder {
        @BindView(R.id.item_ctdr_userface)
        ImageView userface;
        @BindView(R.id.item_ctdr_floor)
        TextView floor;
        @BindView(R.id.item_ctdr_username)
        TextView username;

        @BindView(R.id.item_ctdr_support)
        TextView support;

        @BindView(R.id.item_ctdr_ic_reply)
        View icReply;

        @BindView(R.id.item_ctdr_time)
        TextView replyTime;

        @BindView(R.id.item_ctdrc_divider)
        View commentMoreDivider;
        @BindView(R.id.item_ctdr_comment_more)
        TextView commentMore;
        @BindView(R.id.item_ctdr_content_container)
        ReplyContentView replyContentView;
        @BindView(R.id.item_ctdr_comment_list)
        ReplyCommentLayout commentLayout;

        @BindView(R.id.item_ctdr_rewards_container)
        LinearLayout rewardsContainer;

        /**
         * Storing the holder as the tag is what lets getView find it again on recycled rows.
         */
        private ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }

        /**
         * Every view is set on each call, including clearing listeners and visibility, because the
         * row may still show an earlier reply.
         */
        private void bind(int position, TopicReply reply) {

            ImageLoader.getInstance().displayImage(reply.getUserFace(), userface, displayOptions);
            View.OnClickListener userClick = null;
            // uid 7007 gets no profile link
            if (!"7007".equals(reply.getUid())) {
                userClick = new UserClickListener(reply.getUid());
            }
            // For uid "7007" userClick stays null, and passing null removes any listener left from
            // an earlier reply.
            userface.setOnClickListener(userClick);
            username.setText(reply.getUserName());
            applyVipColor(username, reply);
            username.setOnClickListener(userClick);

            // The support count is always hidden for every reply.
            support.setVisibility(View.GONE);

            // The reply time is in seconds and is scaled to milliseconds, so 1,700,000,000 becomes
            // 1,700,000,000,000.
            replyTime.setText(TimeFormatter.getInstance().formatTime(reply.getReplyTime() * 1000L));
            replyContentView.setReply(reply);
            // The content view gets the adapter as well as the reply.
            replyContentView.setAdapter(CircleTopicRepliesAdapter.this);

            // The gap between total and loaded comments drives the "more" row. With 8 total and 3
            // loaded, the divider and button show and the text is formatted with 5; with 3 and 3
            // both are hidden.
            int totalcomments = reply.getCommentCount();
            int loadedComments = reply.getComments().size();

            commentMoreDivider.setVisibility((totalcomments > loadedComments) ? View.VISIBLE : View.GONE);
            commentMore.setVisibility((totalcomments > loadedComments) ? View.VISIBLE : View.GONE);
            commentMore.setText(DiskApplication.getInstance().getString(R.string.more_num_tip,
                    totalcomments - loadedComments));
            // The lambda reads listener when the comment is clicked, not when the row is bound, so
            // a listener set later still receives it.
            commentLayout.setOnCommentClickListener((view, reply1, comment) -> {
                if (listener != null) {
                    listener.onCommentClick(view, reply1, comment);
                }
            });
            commentLayout.setComments(reply);
            // The click listener is attached only while the button is visible, so a hidden button
            // keeps none from a recycled row.
            commentMore.setOnClickListener(commentMore.getVisibility() == View.VISIBLE ? new ReplyClickListener
                    (position, reply) : null);

            // Old reward views are removed first; otherwise a recycled row would add new rewards
            // on top of the ones already there.
            rewardsContainer.removeAllViews();
            if (reply.getRewards().size() == 0) {
                rewardsContainer.setVisibility(View.GONE);
            } else {
                rewardsContainer.setVisibility(View.VISIBLE);
                LayoutInflater inflater = LayoutInflater.from(rewardsContainer.getContext());
                for (ReplyReward rewards : reply.getRewards()) {
                    View rewardView = CircleLog.createRewardView(inflater, rewardsContainer, reply, rewards);
                    rewardsContainer.addView(rewardView);
                }
            }

            String floorString = reply.getFloor();
            floor.setText(FloorFormatter.format(floorString));

            // The icon follows the adapter flag, but its listener is set either way and forwards
            // only when a listener exists.
            icReply.setVisibility(showReplyIcon ? View.VISIBLE : View.GONE);
            icReply.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onReplyClick(v, reply);
                }
            });
        }
    }

    /**
     * Link span that adds a scheme when it is missing and sends clicks to the circle navigator.
     */
    public static class DefensiveUrlSpan extends URLSpan {

        public DefensiveUrlSpan(String url) {
            super(url.startsWith("http") || BrowserLauncher.isSchemeUrl(url) ? url : "http://" + url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Uses the paint's link colour and removes the default underline.
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            Context context = widget.getContext();

            // Without a network only a toast is shown and the URL is not opened.
            if (!NetworkUtils3.isNetworkAvailable(context)) {
                ToastUtils.showNetworkError(context);
                return;
            }
            // The navigator needs an Activity; with any other context the URL is not opened.
            if (context instanceof Activity) {
                CircleNavigator.handleCircleUrl((Activity) context, getURL());
            } else {
                a_2.c("handleCircleUrl", "handleCircleUrl() must be activity");
            }
        }
    }

    /**
     * Opens the profile of the captured uid in FriendDetailsActivity.
     */
    private static class UserClickListener implements View.OnClickListener {
        private String uid;

        public UserClickListener(String uid) {
            this.uid = uid;
        }

        @Override
        public void onClick(View v) {
            FriendDetailsActivity.launch(v.getContext(), uid);
        }
    }

    /**
     * Grey is set first so a recycled TextView never keeps an earlier VIP colour; levels 1 to 4
     * replace it, and any other level keeps grey.
     */
    public static void applyVipColor(TextView nameText, TopicReply reply) {

        Context context = nameText.getContext();
        nameText.setTextColor(context.getResources().getColor(R.color.color_999999));

        switch (reply.getVipLevel()) {
            case 1:
                // 1-月费VIP会员
                nameText.setTextColor(context.getResources().getColor(R.color.color_vip_month));
                break;
            case 2:
                // 2-年费VIP会员
                nameText.setTextColor(context.getResources().getColor(R.color.color_vip_year));
                break;
            case 3:
                // 3-永久VIP会员
                nameText.setTextColor(context.getResources().getColor(R.color.color_vip_forever));
                break;
            case 4:
                // 4-超级VIP会员
                nameText.setTextColor(context.getResources().getColor(R.color.color_vip_super));
                break;

            default:
                break;
        }
    }

    /**
     * Content clicks and comment-more clicks call the listener without a null check, so it must be
     * set before those views can be tapped.
     */
    public void setListener(OnReplyActionListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the flag; rows change on their next bind, since no notifyDataSetChanged is made
     * here.
     */
    public void setShowReplyIcon(boolean show) {
        this.showReplyIcon = show;
    }

    /**
     * Callbacks for reply row actions; onCommentMoreClick also gets the row position.
     */
    public interface OnReplyActionListener {
        void onContentClick(View view, TopicReply reply);

        void onCommentClick(View view, TopicReply reply, ReplyComment comment);

        void onReplyClick(View view, TopicReply reply);

        void onCommentMoreClick(int position, TopicReply reply);
    }
}
