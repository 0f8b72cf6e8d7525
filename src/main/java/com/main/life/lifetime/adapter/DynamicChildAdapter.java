/*
 * Feeds a ListView with a mixed list of life entries and picks one of six row layouts from each
 * entry's type index: note, calendar, video, diary, a footer with an open-more link, and by
 * default a post drawn through HomeAdapterItemView. getItemViewType, getLayoutResId and
 * createViewHolder must agree on the same type numbers. Each holder's bindItem reads its entry by
 * position from the shared data list. Most taps leave through the FeedItemListener, the
 * OnLifeItemClickListener or the DiaryActionHandler. The public update methods find posts in the
 * list by tid or user id, change them in place and call notifyDataSetChanged.
 */
package com.main.life.lifetime.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.cache.MemoryCache;
import com.main.common.component.base.MultiTypeListAdapter;
import com.main.common.component.base.ViewHolderBase;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.AppUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.TimeFormatter;
import com.main.common.utils.ToastUtils;
import com.main.common.view.ListViewExtensionFooter;
import com.main.life.lifetime.model.LifeEntry;
import com.main.life.lifetime.utils.DiaryActionHandler;
import com.main.life.lifetime.utils.LifeTimeEvent;
import com.main.life.lifetime.utils.PrivacyLabelHelper;
import com.main.world.legend.activity.YYWHomeDetailActivity;
import com.main.world.legend.component.FeedItemListener;
import com.main.world.legend.component.HomeAdapterItemView;
import com.main.world.legend.menu.ImageLoader;
import com.main.world.legend.model.HomeElement;
import com.main.world.legend.model.PostModel2;
import com.oblefen.androidclient.R;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DynamicChildAdapter extends MultiTypeListAdapter<LifeEntry> {
    /**
     * Set together with the data. It goes into tracker events both on its own and as an
     * alternative to the entry belonging to the current user.
     */
    private boolean hasMore;

    /**
     * Assigned by code in the same package. While it is null, expand and collapse do not save or
     * restore the scroll position.
     */
    ListViewExtensionFooter listView;

    /**
     * Scroll anchor saved when post text expands and restored when it collapses. -1 means nothing
     * is saved.
     */
    int savedFirstPosition = -1,
            savedTopOffset = -1;

    /**
     * When false, long presses on post rows are not registered, and tag and sub-item clicks are
     * not forwarded.
     */
    boolean enableLongClick = true;

    /**
     * Receives post-row actions. Every forward checks it for null first.
     */
    FeedItemListener elementListener;

    //折叠的消息
    final SparseBooleanArray collapsedStates;

    private boolean allowReply = true;

    /**
     * Gets taps on the video more button and on the footer's open-more link.
     */
    OnLifeItemClickListener itemClickListener;

    /**
     * Receives a LifeTimeEvent from the note and diary more buttons, and releases its presenters
     * in clearTracker.
     */
    private final DiaryActionHandler tracker;

    /**
     * Row for any type index without a dedicated layout. It shows the entry's PostModel2 and, when
     * present, that post's last reply.
     */
    class NormalViewHolder extends ViewHolderBase {
        @BindView(R.id.adapterContentComponent)
        HomeAdapterItemView adapterContentComponent;
        @BindView(R.id.reply_root)
        View replyRoot;
        @BindView(R.id.tv_reply_content)
        TextView replyContent;
        @BindView(R.id.ll_content)
        LinearLayout llContent;
        /**
         * Kept so that click and long-click listeners can be attached to the whole row.
         */
        private View itemView;

        NormalViewHolder(View view) {
            super(view);
            itemView = view;
        }

        @Override
        public void bindItem(int position) {
            // Background, padding and margins are set again on every bind, so a recycled row
            // starts from the same container styling.
            llContent.setBackgroundResource(R.drawable.common_item_click_while_selector);
            int pl = context.getResources().getDimensionPixelSize(R.dimen.home_list_margin_left);
            llContent.setPadding(pl, 0, pl, androidwheelview.dusunboy.github.com.library.d.b_2.a(context, 10.0F));
            ((LinearLayout.LayoutParams) llContent.getLayoutParams()).setMargins(0, 0, 0, 0);
            // Entries without post info stop after the container styling, and nothing below is
            // bound for them.
            PostModel2 post = getItem(position).getInfo();
            if (post == null) {
                return;
            }

            // The strip around the reply text is shown only when the post has a last reply.
            if (post.getLastReply() != null) {
                ((View) replyContent.getParent()).setVisibility(View.VISIBLE);
                replyContent.setText(post.getLastReply().getContent());
                // The title colour is used only when read state and audit state are both 0. Any
                // other pair gets the info colour.
                if (post.getLastReply().getReadState() == 0 && post.getLastReply().getAuditState() == 0) {
                    replyContent.setTextColor(ContextCompat.getColor(context, R.color.item_title_color));
                } else {
                    replyContent.setTextColor(ContextCompat.getColor(context, R.color.item_info_color));
                }
            } else {
                ((View) replyContent.getParent()).setVisibility(View.GONE);
            }


            // These flags are set before bind so they apply to this post: no header, inline reply,
            // floor or reply time, but a right arrow. The collapsed-state map is shared, so it
            // remembers which posts are folded as rows are recycled.
            adapterContentComponent.setIllegalShow(true);
            adapterContentComponent.setShowItemHeader(false);
            adapterContentComponent.setShowReply(false);
            adapterContentComponent.setShowRightArrow(true);
            adapterContentComponent.setCollapsedStatus(collapsedStates);
            // Star mode 0 selects the normal star display.
            adapterContentComponent.setNormalStarMode(post.getStarMode() == 0);
            adapterContentComponent.setShowReplyTime(false);
            adapterContentComponent.setShowFloor(false);
            adapterContentComponent.bind(post, position);
            // Expanding saves the list's scroll anchor and collapsing restores it, so the list
            // returns to where it was when long text folds back.
            adapterContentComponent.getExpandableTextView().setOnExpandStateChangeListener((expandableTextView, isExpanded) -> {
                setScrollPosition(expandableTextView, isExpanded);
            });
            // Tapping the collapse control opens the post's detail screen.
            adapterContentComponent.getExpandableTextView().setOnCollapseClickListener((ivClose) -> {
                openDetail(post, ivClose);
            });

            // Wraps elementListener. View clicks and item clicks first require a network
            // connection and show a network-error toast without one. Tag and sub-item clicks pass
            // through only while long clicks are enabled.
            adapterContentComponent.setOnElementClick(new FeedItemListener() {
                @Override
                public void onItemViewClick(int itemPos, View view, PostModel2 item) {
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        ToastUtils.showNetworkError(context);
                        return;
                    }
                    if (elementListener != null)
                        elementListener.onItemViewClick(itemPos, view, item);
                }

                @Override
                public void onItemClick2(int itemPos, PostModel2 item) {
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        ToastUtils.showNetworkError(context);
                        return;
                    }
                    if (elementListener != null)
                        elementListener.onItemClick2(itemPos, item);
                }

                @Override
                public void onItemTagClick(int itemPos, String tagStr, PostModel2 item) {
                    if (enableLongClick && elementListener != null) {
                        elementListener.onItemTagClick(itemPos, tagStr, item);
                    }
                }

                @Override
                public void onSubItemClick(int pos, int type, PostModel2 item) {
                    if (enableLongClick && elementListener != null) {
                        elementListener.onSubItemClick(pos, type, item);
                    }
                }

                @Override
                public void onItemLongClick2(PostModel2 item) {
                    if (elementListener != null) {
                        elementListener.onItemLongClick2(item);
                    }
                }
            });
            // throttleFirst lets the first tap through and drops further taps within 500 ms. The
            // tap is then handed to the content component.
            RxView.clicks(itemView)
                    .throttleFirst(500L, TimeUnit.MILLISECONDS)
                    .subscribe((Void) -> refreshCollapse(post, Void));
            // A long press reuses onItemTagClick and passes the post's plain text as the tag.
            if (enableLongClick)
                itemView.setOnLongClickListener((View) -> onItemLongClick(position, post, View));
            // Reply taps go to onItemClick2, the same callback as a post click.
            adapterContentComponent.setReplyListener((View) -> onReplyClick(position, post, View));
            // Taps on the reply strip are also limited to one per 500 ms.
            RxView.clicks(replyRoot)
                    .throttleFirst(500L, TimeUnit.MILLISECONDS)
                    .subscribe((Void) -> onReplyRootClick(post, Void));
        }

        /**
         * Saves the first visible position and the top pixel offset of the first child. For
         * example, expanding while item 12 sits 40 px above the top saves (12, -40). Collapsing
         * then scrolls back to item 12 at -40 and resets both values to -1. On releases before
         * Lollipop only the position is restored.
         */
        private void setScrollPosition(TextView androidExpandableTextView, boolean isExpanded) {
            if (listView == null) {
                return;
            }
            if (isExpanded) {
                savedFirstPosition = listView.getFirstVisiblePosition();
                savedTopOffset = listView.getChildAt(0).getTop();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    listView.setSelectionFromTop(savedFirstPosition, savedTopOffset);
                } else {
                    listView.setSelection(savedFirstPosition);
                }
                savedFirstPosition = -1;
                savedTopOffset = -1;
            }
        }

        /**
         * Opens the detail screen with the post tid and author id only when
         * isWithinThrottleWindow(1000L) returns false.
         */
        private void openDetail(PostModel2 post, TextView androidExpandableTextView) {
            if (!AppUtils.isWithinThrottleWindow(1000L)) {
                YYWHomeDetailActivity.launch(context, post.getTid(), post.getUserId());
            }
        }

        /**
         * A row tap is handed to the content component's own onItemClick with this post.
         */
        private void refreshCollapse(PostModel2 post, Void aVoid) {
            adapterContentComponent.onItemClick(post);
        }

        /**
         * Returning true consumes the long press, so the view does not also report a click.
         */
        private boolean onItemLongClick(int position, PostModel2 post, View viewItem) {
            if (elementListener != null)
                elementListener.onItemTagClick(position, post.getPlainText(), post);
            return true;
        }

        private void onReplyClick(int position, PostModel2 post, View v) {
            if (elementListener != null)
                elementListener.onItemClick2(position, post);
        }

        /**
         * Requires network. It stores the tid under detail_id in MemoryCache before opening the
         * reply screen. It then marks the last reply read locally, so the next bind draws it in
         * the info colour.
         */
        private void onReplyRootClick(PostModel2 post, Void aVoid) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.showNetworkError(context);
                return;
            }
            MemoryCache.getInstance().put("detail_id", post.getTid());
            YYWHomeDetailActivity.launchForReply(context, post.getLastReply(), false);
            markReplyRead(post.getTid());
        }
    }


    /**
     * Footer row (type 6) holding one link line that asks itemClickListener to open more.
     */
    @SuppressWarnings("deprecation")
    private class DynamicChildTotalHolder extends ViewHolderBase {

        @BindView(R.id.tv_state)
        TextView tv;

        @BindView(R.id.v_line)
        View line;

        public DynamicChildTotalHolder(View itemView) {
            super(itemView);
        }


        /**
         * The whole string is one ClickableSpan. LinkMovementMethod is needed for the TextView to
         * pass taps to the span. updateDrawState only sets the colour and does not call the base
         * method, so the default underline is not drawn.
         */
        private void setNoticeBottomSpan() {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (itemClickListener != null)
                        itemClickListener.onOpenMore();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.parseColor("#40a3d9"));
                }
            };
            SpannableStringBuilder spanStr = new SpannableStringBuilder(
                    context.getResources().getString(R.string.click_see_all_comment));
            spanStr.setSpan(clickableSpan, 0, spanStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv.setText(spanStr);
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        }

        @Override
        public void bindItem(int position) {
            // The text and divider show only while the adapter reports at least one item.
            tv.setVisibility(getItemCount() > 0 ? View.VISIBLE : View.GONE);
            line.setVisibility(getItemCount() > 0 ? View.VISIBLE : View.GONE);
            setNoticeBottomSpan();
        }
    }

    /**
     * collapsedStates is created once here and shared by every post row's content component.
     */
    public DynamicChildAdapter(Context context, DiaryActionHandler tracker) {
        super(context);
        this.tracker = tracker;
        collapsedStates = new SparseBooleanArray();
    }

    /**
     * Replaces the list through the base class and records hasMore, which trackItem reads later.
     */
    public void setData(List<LifeEntry> list, boolean hasMore) {
        super.setDataList(list);
        this.hasMore = hasMore;
    }

    /**
     * The entry's type index chooses both the layout and the holder below.
     */
    @Override
    public int getItemViewType(int position) {
        LifeEntry model = data.get(position);
        return model.getTypeIndex();
    }

    /**
     * Unlisted values, including 0 and 5, fall to the post layout. For example, 4 gives the diary
     * layout, 6 the footer and 5 the post row.
     */
    @Override
    public int getLayoutResId(int viewType) {
        switch (viewType) {
            case 1:
                return R.layout.life_note_list_item_v1;
            case 2:
                return R.layout.life_calendar_list_item_v1;
            case 3:
                return R.layout.life_video_list_item_v1;
            case 4:
                return R.layout.life_diary_list_item;
            case 6:
                return R.layout.item_list_foot_layout;
            default:
                return R.layout.home_list_adapter_of_layout;
        }
    }

    /**
     * Must map the same indices as getLayoutResId, so that each holder finds the views its
     * bindings require.
     */
    @Override
    public ViewHolderBase createViewHolder(View itemView, int viewType) {
        ViewHolderBase viewHolder = null;
        switch (viewType) {
            case 1:
                viewHolder = new NoteViewHolder(itemView);
                break;
            case 2:
                viewHolder = createCalendarViewHolder(itemView);
                break;
            case 3:
                viewHolder = new VideoHolder(itemView);
                break;
            case 4:
                viewHolder = new DiaryViewHolder(itemView);
                break;
            case 6:
                viewHolder = new DynamicChildTotalHolder(itemView);
                break;
            default:
                viewHolder = new NormalViewHolder(itemView);
        }
        return viewHolder;
    }

    /**
     * Protected hook so a subclass can supply its own calendar holder.
     */
    protected CalendarViewHolder createCalendarViewHolder(View itemView) {
        return new CalendarViewHolder(itemView);
    }

    /**
     * Seven slots cover type indices 0 through 6. ListView needs getItemViewType to stay below
     * this count, so any higher type index needs this number raised.
     */
    @Override
    public int getViewTypeCount() {
        return 7;
    }

    /**
     * Note row with title, relative time, privacy label, optional picture and a more button that
     * reports to the tracker.
     */
    class NoteViewHolder extends ViewHolderBase {

        @BindView(R.id.tv_title)
        TextView mTvTitle;//标题

        @BindView(R.id.tv_date)
        TextView mTvDate;//日期
        @BindView(R.id.iv_picture)
        ImageView mIvPicture;//图片
        @BindView(R.id.tv_open)
        TextView openView;//已公开
        @BindView(R.id.iv_more)
        ImageView mIvMore;//更多
        @BindView(R.id.iv_icon)
        View mIvIcon;
        @Nullable
        @BindView(R.id.note_line)
        View lineView;

        NoteViewHolder(View itemView) {
            super(itemView);
        }


        @Override
        public void bindItem(int position) {
            // A null entry leaves the row as it was.
            final LifeEntry item = getItem(position);

            if (item == null) return;

            mIvIcon.setVisibility(View.VISIBLE);

            mTvTitle.setText(item.getRawTitle());

            mTvDate.setText(TimeFormatter.getInstance().formatRelativeAgo(item.getUpdateMillis()));

            // The label shown depends on both the public flag and the public-not-pending flag.
            PrivacyLabelHelper.Companion.setPrivacyLabel(context, openView, item.isPublic(), item.isPublicNotPending());

            // The remark holds the picture address. When it is empty the picture is hidden;
            // otherwise the picture loads with a loading placeholder.
            if (TextUtils.isEmpty(item.getRemark())) {
                mIvPicture.setVisibility(View.GONE);
            } else {
                ImageLoader.loadWithNoListener(context, item.getRemark(), mIvPicture, R.drawable.home_default_loading);
                mIvPicture.setVisibility(View.VISIBLE);
            }
            mIvMore.setVisibility(View.VISIBLE);
            mIvMore.setOnClickListener(view -> onMoreClick(item, view));
        }

        private void onMoreClick(LifeEntry item, View view) {
            trackItem(item);
        }
    }

    /**
     * Packs the entry into a LifeTimeEvent for the tracker. The fifth argument is true when the
     * entry's user is the signed-in user or when hasMore is set, and hasMore is also passed on its
     * own further down.
     */
    private void trackItem(LifeEntry entry) {
        tracker.handleOption(new LifeTimeEvent(
                entry.getType(),
                entry.getDisplayTitle(),
                entry.getUserId(),
                entry.getShareUrl(),
                AccountManager2.isCurrentUser(entry.getUserId()) || hasMore,
                entry.getRelationId(),
                entry.isPublic(),
                entry.getStartTime(),
                entry.getDisplayFace(),
                hasMore,
                entry.isForbiddenFlag(),
                entry.isShieldedFlag()
        ));
    }

    /**
     * Asks the tracker to release its presenters.
     */
    public void clearTracker() {
        tracker.releasePresenters();
    }

    /**
     * Protected so that a subclass can change how diary rows show their time. The default is the
     * time since the update, shown relative to now.
     */
    protected void bindDate(LifeEntry item, TextView mTvTime) {
        mTvTime.setText(TimeFormatter.getInstance().formatRelativeAgo(item.getUpdateMillis()));
    }

    /**
     * Diary row with the same parts as a note row, except that its time goes through the
     * overridable bindDate.
     */
    class DiaryViewHolder extends ViewHolderBase {

        @BindView(R.id.tv_date)
        TextView mTvTime;

        @BindView(R.id.iv_picture)
        ImageView mIvPicture;
        @BindView(R.id.tv_open)
        TextView openView;
        @BindView(R.id.iv_more)
        ImageView mIvMore;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.iv_icon)
        View ivIcon;

        DiaryViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindItem(int position) {
            final LifeEntry item = getItem(position);
            if (null == item) {
                return;
            }
            bindDate(item, mTvTime);
            ivIcon.setVisibility(View.VISIBLE);

            PrivacyLabelHelper.Companion.setPrivacyLabel(context, openView, item.isPublic(), item.isPublicNotPending());

            if (TextUtils.isEmpty(item.getRemark())) {
                mIvPicture.setVisibility(View.GONE);
            } else {
                ImageLoader.loadWithNoListener(context, item.getRemark(), mIvPicture, R.drawable.home_default_loading);
                mIvPicture.setVisibility(View.VISIBLE);
            }

            mTvTitle.setText(item.getRawTitle());


            mIvMore.setVisibility(View.VISIBLE);
            // Like the note row, the more button sends a LifeTimeEvent to the tracker.
            mIvMore.setOnClickListener(view -> onMoreClick(item, view));
        }

        private void onMoreClick(LifeEntry item, View view) {
            trackItem(item);
        }

    }

    public void setAllowReply(boolean allowReply) {
        this.allowReply = allowReply;
    }

    /**
     * Video or image row. The thumbnail comes from a local file when one exists, otherwise from
     * the remark address.
     */
    public class VideoHolder extends ViewHolderBase {

        @BindView(R.id.tv_time)
        TextView mTimeLong;

        @BindView(R.id.tv_user_follow)
        View mIvMore;//更多

        @BindView(R.id.tv_date)
        TextView mDate;

        @BindView(R.id.iv_img)
        ImageView img;
        @BindView(R.id.iv_video_ico)
        ImageView mVideoIco;
        @BindView(R.id.phone_origin)
        TextView mTvPhoneOrigin;

        VideoHolder(View itemView) {
            super(itemView);
        }


        @Override
        public void bindItem(int position) {
            final LifeEntry item = getItem(position);
            if (item == null) {
                return;
            }
            mDate.setText(TimeFormatter.getInstance().formatRelativeAgo(item.getUpdateMillis()));
            // The more button goes to itemClickListener.onItemClick, not to the tracker as in note
            // and diary rows.
            mIvMore.setOnClickListener(v -> onMoreClick(item, v));

            // The duration text and play icon appear only for videos. The duration string is
            // formatted with the entry's file attribute.
            if (item.isVideo()) {
                mTimeLong.setText(context.getString(R.string.record_surplus_time, item.getFileAttr()));
                mTimeLong.setVisibility(View.VISIBLE);
                mVideoIco.setVisibility(View.VISIBLE);
            } else {
                mTimeLong.setVisibility(View.GONE);
                mVideoIco.setVisibility(View.GONE);
            }

            // The local file is loaded first; otherwise the remark is wrapped in CacheKeyGlideUrl.
            // Both paths show a placeholder, skip Glide's transition animation and keep the
            // decoded resource in the disk cache.
            if (item.hasImageFile()) {
                GlideApp.with(context)
                        .load(new File(item.getImagePath()))
                        .dontAnimate()
                        .placeholder(R.drawable.ic_default_loading_pic)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(img);
            } else {
                GlideApp.with(context)
                        .load(CacheKeyGlideUrl.from(item.getRemark()))
                        .dontAnimate()
                        .placeholder(R.drawable.ic_default_loading_pic)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(img);
            }
        }

        private void onMoreClick(LifeEntry item, View view) {
            if (itemClickListener != null)
                itemClickListener.onItemClick(item);
        }

    }

    /**
     * Calendar row with a title and a relative time.
     */
    class CalendarViewHolder extends ViewHolderBase {

        @BindView(R.id.tv_title)
        TextView mTvTitle;//标题

        @BindView(R.id.tv_date)
        TextView mTvDate;//日期

        CalendarViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindItem(int position) {
            // Reads the shared data list directly instead of going through getItem.
            final LifeEntry item = data.get(position);
            if (item == null) {
                return;
            }
            mTvTitle.setText(item.getRawTitle());
            // When the update time is 0, the start time is formatted instead.
            mTvDate.setText(TimeFormatter.getInstance().formatRelativeAgo(item.getUpdateMillis() == 0 ? item.getStartMillis() : item.getUpdateMillis()));
        }
    }

    /**
     * Changes the first post with this tid. Status 1 adds one like, and any other status removes
     * one; for example, 5 likes with status 0 becomes 4. The like flag is then set to the status.
     */
    public void updateLikeStatus(String tid, int status) {
        for (int i = 0; i < getDataList().size(); i++) {
            PostModel2 model = getItem(i).getInfo();
            if (model == null || model.getTid() == null) continue;
            if (model.getTid().equals(tid)) {
                int count = model.getLikeCount();
                model.setLikeCount(status == 1 ? ++count : --count);
                model.setLike(status);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Walks the list until a post matches either id. A tid match removes that row, and a likeTid
     * match lowers its reply count by one through updateLikeCount. The first match ends the loop.
     */
    public void removeOrMarkItem(String tid, String likeTid) {
        for (int i = 0; i < getDataList().size(); i++) {
            PostModel2 model = getItem(i).getInfo();
            if (model == null) continue;
            if (model.getTid() != null && model.getTid().equals(tid)) {
                removeAt(i);
                break;
            } else if (model.getTid() != null && model.getTid().equals(likeTid)) {
                updateLikeCount(model.getTid(), false);
                break;
            }
        }
    }

    /**
     * Matches on the entry type and relation id rather than the post tid, and removes the first
     * match. equals is called on tid, so tid must not be null.
     */
    public void removeItemByType(String tid, int type) {
        for (int i = 0; i < getDataList().size(); i++) {
            LifeEntry model = getItem(i);
            if (model == null) continue;
            if (type == model.getType() && tid.equals(model.getRelationId())) {
                removeAt(i);
                break;
            }
        }
    }

    /**
     * Changes the reply count, not the like count, of the first post with this tid. add raises it
     * by one; otherwise it drops by one.
     */
    public void updateLikeCount(String tid, boolean add) {
        for (int i = 0; i < getDataList().size(); i++) {
            PostModel2 model = getItem(i).getInfo();
            if (model == null) continue;
            if (model.getTid() != null && model.getTid().equals(tid)) {
                model.setReplyCount(add ? model.getReplyCount() + 1 : model.getReplyCount() - 1);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * tids is a comma-separated list, and empty pieces such as the middle one in "a,,b" are
     * skipped. For each id, the first matching post's elements are replaced by a single type-10
     * element holding content. One refresh runs after all ids.
     */
    public void replaceReplyContent(String tids, String content) {
        String[] tidArr = tids.split(",");

        for (String tid : tidArr) {

            if (TextUtils.isEmpty(tid)) continue;

            for (int i = 0; i < getDataList().size(); i++) {
                PostModel2 model = getItem(i).getInfo();
                if (model == null) continue;
                if (model.getTid() != null && model.getTid().equals(tid)) {
                    model.getElements().clear();
                    HomeElement element = new HomeElement();
                    element.setElementType(10);
                    element.setElementText(content);
                    model.getElements().add(element);
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Sets the star value on the first post with this tid and refreshes.
     */
    public void setItemStatus(String tid, int star) {
        for (int i = 0; i < getDataList().size(); i++) {
            PostModel2 model = getItem(i).getInfo();
            if (model == null) continue;
            if (model.getTid() != null && model.getTid().equals(tid)) {
                model.setStar(star);
                notifyDataSetChanged();
                break;
            }
        }
    }


    /**
     * Unlike the tid lookups, this updates every post by the user and does not stop at the first.
     * It refreshes once, and only if at least one post matched.
     */
    public void setItemGroupStatus(String userId, int following) {
        boolean hasChange = false;
        for (int i = 0; i < getDataList().size(); i++) {
            PostModel2 model = getItem(i).getInfo();
            if (model == null) continue;
            if (model.getUserId() != null && model.getUserId().equals(userId)) {
                hasChange = true;
                model.setFollowing(following);
            }
        }
        if (hasChange) notifyDataSetChanged();
    }

    /**
     * Matches on the special-info id instead of the tid, and skips posts without special info.
     */
    public void removeItem(String tid) {
        for (int i = 0; i < getDataList().size(); i++) {
            PostModel2 model = getItem(i).getInfo();
            if (model == null) continue;
            if (model.getSpecialInfo() == null) continue;
            if (model.getSpecialInfo().getId().equals(tid)) {
                removeAt(i);
                break;
            }
        }
    }

    /**
     * Sets read state 1 on the matching post's last reply, so after the refresh its text is drawn
     * in the info colour.
     */
    private void markReplyRead(String tid) {
        for (int i = 0; i < getDataList().size(); i++) {
            PostModel2 model = getItem(i).getInfo();
            if (model == null) continue;
            if (model.getTid() != null && model.getTid().equals(tid)) {
                model.getLastReply().setReadState(1);
                notifyDataSetChanged();
                break;
            }
        }
    }


    /**
     * Both listener setters accept null; every use checks for null before calling.
     */
    public void setElementListener(FeedItemListener elementListener) {
        this.elementListener = elementListener;
    }


    public void setOnItemClickListener(OnLifeItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
