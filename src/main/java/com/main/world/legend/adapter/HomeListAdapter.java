/*
 * Feeds a list of PostModel2 rows to a multi-type list, choosing each row's holder and layout from
 * the row's view count (0 to 6): 0 for posts, 1 to 4 for ad or subject cards, 5 for a hot-topic
 * block and 6 for an empty placeholder. Every method that adds rows runs removeDuplicates before
 * notifying, so later copies of an equal row are dropped. Update methods find rows by tid, user
 * id, sid or starId, change fields in place and call notifyDataSetChanged. Display flags on the
 * adapter are read by NormalViewHolder on each bind, and expanding or collapsing a post's text
 * saves and restores the footer list's scroll position through two shared fields.
 */
package com.main.world.legend.adapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import androidwheelview.dusunboy.github.com.library.d.b_2;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jakewharton.rxbinding.view.RxView;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.main.common.cache.MemoryCache;
import com.main.common.component.base.MultiTypeListAdapter;
import com.main.common.component.base.ViewHolderBase;
import com.main.common.utils.AppUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.WebViewUtils;
import com.main.common.utils.click.RxUtils;
import com.main.common.view.ListViewExtensionFooter;
import com.main.life.lifetime.adapter.EmptyViewHolder;
import com.main.world.legend.activity.HomeSubjectInfoListActivity;
import com.main.world.legend.activity.HomeTopicAggregationActivity;
import com.main.world.legend.activity.YYWHomeDetailActivity;
import com.main.world.legend.component.FeedItemListener;
import com.main.world.legend.component.HomeAdapterItemView;
import com.main.world.legend.model.FeedCardModel;
import com.main.world.legend.model.HomeElement;
import com.main.world.legend.model.InteractionStats;
import com.main.world.legend.model.PostModel2;
import com.main.world.legend.model.TagItem;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomeListAdapter extends MultiTypeListAdapter<PostModel2> {

    /**
     * Running total of rows dropped by removeDuplicates across all calls; it is only ever
     * incremented here.
     */
    private int removedCount;
    /**
     * Optional receiver for row events; every forwarding call checks it for null first.
     */
    FeedItemListener clickListener;
    /**
     * List whose scroll position is saved on expand and restored on collapse; while null, expand
     * and collapse do not touch the scroll position.
     */
    ListViewExtensionFooter footer;

    /**
     * A row shows its header when showItemHeader is true, or when showFirstHeader is true and the
     * row is at position 0.
     */
    boolean showItemHeader;
    boolean showFirstHeader;
    /**
     * Measured row heights keyed by tid; filled only when the adapter runs inside the detail
     * activity with exactly one row.
     */
    HashMap<String, Integer> itemHeights = new HashMap<>();
    /** 是否显示回复时间 */
    boolean showReplyTime;
    /** 是否显示楼层 */
    boolean showFloor;
    /** 是否显示不良信息标签 */
    boolean showIllegal;
    /**
     * Scroll state saved when a post's text expands; -1 in both fields means nothing is saved, and
     * collapse resets them to -1 after restoring.
     */
    int savedScrollPosition = -1;
    int savedScrollTop = -1;

    /**
     * 是否在最右方显示箭头
     */
    boolean showRightArrow;
    /**
     * 是否显示回复
     */
    boolean showReply;
    /**
     * 是否启用长按
     */
    boolean enableLongClick;
    /** 是否显示底部组件 */
    boolean showFooter;
    /** 折叠状态 */
    SparseBooleanArray collapsedStatus;

    /**
     * Defaults favour a full feed row: headers, arrow, footer and long click on, reply and
     * first-only header off. The reply-time, floor and illegal flags keep Java's false.
     */
    public HomeListAdapter(Context context) {
        super(context);
        collapsedStatus = new SparseBooleanArray();
        showItemHeader = true;
        showFirstHeader = false;
        showReply = false;
        enableLongClick = true;
        showRightArrow = true;
        showFooter = true;
    }

    /**
     * Marks the last reply of the first row with this tid as collapsed (state 1) and redraws; rows
     * with no tid never match, and nothing happens if no row matches.
     */
    private void collapseItem(String tid) {
        for (int i = 0; i < getData().size(); i++) {
            PostModel2 item = getItem(i);
            if (item.getTid() != null && item.getTid().equals(tid)) {
                item.getLastReply().setCollapseState(1);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Holder choice must agree with getLayoutResId for the same type: 0 gives a post holder, 1 to
     * 4 an ad holder, 5 a hot-topic holder, 6 an empty holder, and any other value falls back to
     * the post holder.
     */
    @Override
    public ViewHolderBase createViewHolder(View itemView, int viewType) {
        if (viewType == 0) {
            return new NormalViewHolder(itemView);
        } else if (viewType == 1 || viewType == 2
                || viewType == 3
                || viewType == 4) {
            return new AdItemViewHolder(itemView);
        }
        if (viewType == 5) {
            return new HotTopicViewHolder(itemView);
        }

        if (viewType == 6) {
            return new EmptyViewHolder(itemView);
        }

        return new NormalViewHolder(itemView);
    }

    /**
     * A null item is ignored. After appending, removeDuplicates keeps the earlier copy, so
     * appending a row equal to one already present leaves the list unchanged and adds one to
     * removedCount.
     */
    @Override
    public void addItem(PostModel2 item) {
        if (item == null) {
            return;
        }
        data.add(item);
        removeDuplicates();
        notifyDataSetChanged();
    }

    /**
     * 向头部添加一项
     */
    public void prependItem(PostModel2 item) {
        if (item == null) {
            return;
        }
        // Because removeDuplicates keeps first occurrences, the prepended row survives and any
        // equal row further down is dropped.
        data.add(0, item);
        removeDuplicates();
        notifyDataSetChanged();
    }

    @Override
    public void addItems(List<PostModel2> items) {
        if (items == null) {
            return;
        }
        data.addAll(items);
        removeDuplicates();
        notifyDataSetChanged();
    }

    /**
     * index must lie between 0 and the current size, as required by List.addAll; inserted rows
     * equal to earlier ones are then removed.
     */
    public void insertItems(int index, List<PostModel2> items) {
        if (items == null) {
            return;
        }
        data.addAll(index, items);
        removeDuplicates();
        notifyDataSetChanged();
    }

    /**
     * A null list leaves the current rows in place rather than clearing them.
     */
    @Override
    public void replaceItems(List<PostModel2> items) {
        if (items == null) {
            return;
        }
        data.clear();
        data.addAll(items);
        removeDuplicates();
        notifyDataSetChanged();
    }

    /**
     * Replaces the row whose tid equals the model's; returns false when no row has that tid.
     */
    public boolean updateModel(PostModel2 model) {
        for (int i = 0; i < getData().size(); i++) {
            if (model.getTid() != null && model.getTid().equals(getItem(i).getTid())) {
                getData().set(i, model);
                notifyDataSetChanged();
                return true;
            }
        }
        return false;
    }

    /**
     * 删除重复数据
     */
    private void removeDuplicates() {
        if (data == null) {
            return;
        }
        List<PostModel2> noDups = new ArrayList<>();

        for (PostModel2 item : data) {
            if (item != null && item.getTid() != null && noDups.contains(item)) {
                removedCount++;
                continue;
            }
            noDups.add(item);
        }

        // The list object itself is refilled rather than replaced, so any code holding the data
        // reference sees the result.
        data.clear();
        data.addAll(noDups);
    }

    /**
     * 获取被去重的item数量
     */
    public int getRemovedCount() {
        return removedCount;
    }

    public void setShowItemHeader(boolean showItemHeader) {
        this.showItemHeader = showItemHeader;
    }

    public void setShowFirstHeader(boolean showFirstHeader) {
        this.showFirstHeader = showFirstHeader;
    }

    public void setShowFloor(boolean showFloor) {
        this.showFloor = showFloor;
    }

    public void setShowIllegal(boolean showIllegal) {
        this.showIllegal = showIllegal;
    }

    public void setShowRightArrow(boolean showRightArrow) {
        this.showRightArrow = showRightArrow;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public void setShowReplyTime(boolean showReplyTime) {
        this.showReplyTime = showReplyTime;
    }

    /**
     * Returns an empty string for an empty list; if the first row has no tid, the result is null.
     */
    public String getFirstId() {
        if (getData().size() > 0)
            return getItem(0).getTid();
        return "";
    }

    /**
     * Mirrors getFirstId for the last row, indexed through getCount.
     */
    public String getLastId() {
        if (getData().size() > 0)
            return getItem(getCount() - 1).getTid();
        return "";
    }

    /**
     * Joins every non-null tid with a trailing comma each, e.g. tids a and b give "a,b,". Rows
     * without a tid are skipped, and an empty list gives "".
     */
    public String getAllIds() {
        if(getData().size() == 0) return "";

        StringBuilder allIds = new StringBuilder();
        for (PostModel2 item : getData()) {
            if (item.getTid() != null) {
                allIds.append(item.getTid()).append(",");
            }
        }
        return allIds.toString();
    }

    /**
     * 更新点赞数、评论数、点赞和关注状态，并移除已删除的项
     */
    public void applyItemUpdates(List<InteractionStats> items) {
        List<PostModel2> toRemove = new ArrayList<>();
        for (InteractionStats update : items) {
            for (int i = 0; i < getData().size(); i++) {
                PostModel2 updateTarget = getItem(i);
                if (updateTarget.getTid() != null && update.getTitle().equals(updateTarget.getTid())) {
                    if (update.getDeleted() == 1) {
                        toRemove.add(updateTarget);
                        break;
                    }

                    updateTarget.setLikeCount(update.getLikeCount());
                    updateTarget.setReplyCount(update.getReplyCount());
                    updateTarget.setLike(update.getLiked());
                    updateTarget.setFollowing(update.getFollowing());
                    break;
                }
            }
        }
        // Removal waits until both loops finish, so the index scan is never shifted by deletions
        // mid-loop; the list is redrawn once even when nothing matched.
        getData().removeAll(toRemove);
        notifyDataSetChanged();
    }

    /**
     * 更新点赞
     */
    public void updateVote(String tid, int state) {
        for (int i = 0; i < getData().size(); i++) {
            PostModel2 item = getItem(i);
            if (item.getTid() != null && item.getTid().equals(tid)) {
                int likeCount = item.getLikeCount();

                item.setLikeCount(state == 1 ? ++likeCount : --likeCount);
                item.setLike(state);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 更新评论数
     *
     * @param tid 帖子id
     */
    public void setItemStatus(String tid, int count) {
        for (int i = 0; i < getData().size(); i++) {
            PostModel2 item = getItem(i);
            if (item.getTid() != null && item.getTid().equals(tid)) {
                item.setReplyCount(count);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 根据tid从列表删除帖子，匹配tid2时减少其评论数
     * @param tid 帖子id
     */
    public void removeItemsByIds(String tid, String tid2) {
        for (int i = 0; i < getData().size(); i++) {
            PostModel2 item = getItem(i);
            if (item.getTid() != null && item.getTid().equals(tid)) {
                removeItemAt(i);
                break;
            } else if (item.getTid() != null && item.getTid().equals(tid2)) {
                updateCount(item.getTid(), false);
                break;
            }
        }
    }

    /**
     * Since && binds tighter than ||, a row matches when its tid equals tid, or when its starId
     * equals type regardless of tid; only the first match is removed.
     */
    public void removeItemByIdOrType(String tid, int type) {
        for (int i = 0; i < getData().size(); i++) {
            PostModel2 item = getItem(i);
            if (item.getTid() != null && item.getTid().equals(tid)
                    || item.getStarId() == type) {
                removeItemAt(i);
                break;
            }
        }
    }

    /**
     * 设置回复预览
     */
    public void setReplyPreview(String tids, String preview) {
        String[] tidArray = tids.split(",");
        for (String tid : tidArray) {
            if (!TextUtils.isEmpty(tid))
                for (int i = 0; i < getData().size(); i++) {
                    PostModel2 item = getItem(i);
                    if (item.getTid() != null && item.getTid().equals(tid)) {

                        item.getElements().clear();

                        HomeElement homeElement = new HomeElement();
                        homeElement.setElementType(10);
                        homeElement.setElementText(preview);
                        item.getElements().add(homeElement);
                        break;
                    }
                }
        }

        notifyDataSetChanged();
    }
    /**
     * 对指定的item设置标记
     */
    public void setItemFlag(String tid, int flag) {
        for (int i = 0; i < getData().size(); i++) {
            PostModel2 item = getItem(i);
            if (item.getTid() != null && item.getTid().equals(tid)) {
                item.setStar(flag);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 通过作者ID 批量更新关注的状态
     */
    public void updateByAltId(String altId, int state) {
        boolean isUpdate = false;
        for (int i = 0; i < getData().size(); i++) {
            PostModel2 item = getItem(i);
            if (item.getUserId() != null && item.getUserId().equals(altId)) {
                item.setFollowing(state);
                isUpdate = true;
            }
        }
        if (isUpdate)
            notifyDataSetChanged();
    }

    /**
     * 对指定的item设置标记
     */
    public void setItemFlagByIdOrType(String tid, int type, int flag) {
        for (int i = 0; i < getData().size(); i++) {
            PostModel2 item = getItem(i);
            if (item.getTid() != null && item.getTid().equals(tid)
                    || item.getStarId() == type) {
                item.setStar(flag);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 更新item的评论数
     *
     * @param tid      tid
     * @param isAddMin 增减
     */
    public void updateCount(String tid, boolean isAddMin) {
        for (int i = 0; i < getData().size(); i++) {
            PostModel2 item = getItem(i);
            if (item.getTid() != null && item.getTid().equals(tid)) {
                item.setReplyCount(isAddMin ? item.getReplyCount() + 1 : item.getReplyCount() - 1);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 删除广告
     */
    public void removeAdItem(String sid) {
        for (int i = 0; i < getData().size(); i++) {
            PostModel2 item = getItem(i);
            if (item.getSpecialInfo() != null && item.getSpecialInfo().getSid().equals(sid)) {
                removeItemAt(i);
                return;
            }
        }
    }

    /**
     * 删除指定tid且带有标记的item
     */
    public void removeFlaggedItem(String tid) {
        for (int i = 0; i < getData().size(); i++) {
            PostModel2 item = getItem(i);
            if (item.getTid() != null && item.getTid().equals(tid) && item.getStarMode() == 1) {
                removeItemAt(i);
                return;
            }
        }
    }

    public void setFooter(ListViewExtensionFooter footer) {
        this.footer = footer;
    }

    public void setClickListener(FeedItemListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The row's view count doubles as its view type, so it must be one of the seven types declared
     * below.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewCount();
    }

    @Override
    public int getViewTypeCount() {
        return 7;
    }

    /**
     * Types 1 and 2 use the layout with margins, 5 the hot-topic layout and 6 the empty layout.
     * Types 3, 4 and any other non-zero value use the plain subject-topic layout, whose spacing
     * AdItemViewHolder supplies through its dividers.
     */
    @Override
    public int getLayoutResId(int viewType) {
        if (viewType == 0) {
            return R.layout.home_list_adapter_of_layout;
        } else if (viewType == 2 || viewType == 1) {
            return R.layout.home_adapter_of_subject_topic_margin_of_layout;
        } else {
            if (viewType == 5) {
                return R.layout.layout_hot_subject_topic;
            }

            if (viewType == 6) {
                return R.layout.list_empty_layout;
            }

            return R.layout.home_adapter_of_subject_topic_of_layout;
        }
    }

    /**
     * Binds a post row: content component, optional last-reply preview, and click routing to the
     * adapter's listener and activities.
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
         * Kept for the row-level click, long-click and delayed height read.
         */
        private View itemView;
        final HomeListAdapter adapter;

        NormalViewHolder(View itemView) {
            super(itemView);
            this.adapter = HomeListAdapter.this;
            this.itemView = itemView;
        }

        @Override
        public void bindItem(int position) {
            // Background, padding and margins are set on every bind, so each bound row starts from
            // the same style.
            llContent.setBackgroundResource(R.drawable.common_item_click_while_selector);
            llContent.setPadding(adapter.context.getResources().getDimensionPixelSize(R.dimen.home_list_margin_left), 0, adapter.context.getResources().getDimensionPixelSize(R.dimen.home_list_margin_left), b_2.a(adapter.context, 10.0F));
            ((LinearLayout.LayoutParams) llContent.getLayoutParams()).setMargins(0, 0, 0, 0);

            PostModel2 postInfo = adapter.getItem(position);

            // 有最新回复时显示回复内容
            if (postInfo.getLastReply() != null && adapter.showFooter) {
                ((View) replyContent.getParent()).setVisibility(View.VISIBLE);
                replyContent.setText(postInfo.getLastReply().getContent());
                // A reply with no up or down votes uses the title colour; any vote switches to the
                // info colour.
                if (postInfo.getLastReply().getUpCount() == 0 && postInfo.getLastReply().getDownCount() == 0)
                    replyContent.setTextColor(ContextCompat.getColor(adapter.context, R.color.item_title_color));
                else
                    replyContent.setTextColor(ContextCompat.getColor(adapter.context, R.color.item_info_color));
            } else {
                ((View) replyContent.getParent()).setVisibility(View.GONE);
            }

            adapterContentComponent.setIllegalShow(adapter.showIllegal);
            // Example: with showItemHeader false and showFirstHeader true, only the row at
            // position 0 shows a header.
            adapterContentComponent.setShowItemHeader(adapter.showItemHeader || (adapter.showFirstHeader && position == 0));
            adapterContentComponent.setShowReply(adapter.showReply);
            adapterContentComponent.setShowRightArrow(adapter.showRightArrow);
            adapterContentComponent.setCollapsedStatus(adapter.collapsedStatus);
            // Header tag and more controls appear only for rows with starMode 0.
            adapterContentComponent.setShowHeaderTagAndMore(postInfo.getStarMode() == 0);
            adapterContentComponent.setShowReplyTime(adapter.showReplyTime);
            adapterContentComponent.setShowFloor(adapter.showFloor);
            adapterContentComponent.setShowFooter(adapter.showFooter);
            adapterContentComponent.bind(postInfo, position);

            // throttleFirst drops further taps within 500 ms of one that was handled.
            RxView.clicks(itemView)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(aVoid -> refreshItem(postInfo, aVoid));

            // The long-click result is true, so the event is consumed and no plain click follows
            // it.
            if (adapter.enableLongClick)
                itemView.setOnLongClickListener(v -> NormalViewHolder.this.onLongClick(position, postInfo, v));

            adapterContentComponent.getExpandableTextView()
                    .setOnExpandStateChangeListener((textView, isExpanded) -> onExpandStateChanged(textView, isExpanded));

            adapterContentComponent.getExpandableTextView()
                    .setOnCollapseClickListener(view -> onContentClick(postInfo, view));

            adapterContentComponent.setReplyListener(v -> NormalViewHolder.this.onItemClick(position, postInfo, v));

            // Element clicks on a view or item need a network connection first and show a
            // network-error toast without one. Tag and sub-item clicks are forwarded only when
            // long click is enabled; long clicks on elements are always forwarded if a listener
            // exists.
            adapterContentComponent.setOnElementClick(new FeedItemListener() {
                @Override
                public void onItemViewClick(int position, View view, PostModel2 postData) {
                    if (!NetworkUtils.isNetworkAvailable(adapter.context)) {
                        ToastUtils.showNetworkError(adapter.context);
                        return;
                    }
                    if (adapter.clickListener != null)
                        adapter.clickListener.onItemViewClick(position, view, postData);
                }

                @Override
                public void onItemClick2(int position, PostModel2 t) {
                    if (!NetworkUtils.isNetworkAvailable(adapter.context)) {
                        ToastUtils.showNetworkError(adapter.context);
                        return;
                    }
                    if (adapter.clickListener != null)
                        adapter.clickListener.onItemClick2(position, t);
                }

                @Override
                public void onItemTagClick(int position, String tag, PostModel2 t) {
                    if (adapter.enableLongClick)
                        if (adapter.clickListener != null)
                            adapter.clickListener.onItemTagClick(position, tag, t);
                }

                @Override
                public void onSubItemClick(int position, int subPosition, PostModel2 t) {
                    if (adapter.enableLongClick)
                        if (adapter.clickListener != null)
                            adapter.clickListener.onSubItemClick(position, subPosition, t);
                }

                @Override
                public void onItemLongClick2(PostModel2 postData) {
                    if (adapter.clickListener != null)
                        adapter.clickListener.onItemLongClick2(postData);
                }
            });

            // Reply-area taps use the same 500 ms throttle as the row.
            RxView.clicks(replyRoot)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(aVoid -> onReplyClick(postInfo, aVoid));

            // 详情页中只有一项时，延迟记录其高度
            if (adapter.context instanceof YYWHomeDetailActivity && adapter.getCount() == 1) {
                // The height is read 150 ms after binding rather than during it, so a layout pass
                // can run before getMeasuredHeight is read.
                itemView.postDelayed(() -> cacheItemHeight(postInfo), 150);
            }

        }

        /**
         * On expand, saves the first visible position and the top offset of the first child. On
         * collapse, restores both on API 21 and later, or only the position on older versions, and
         * resets the saved values to -1.
         */
        private void onExpandStateChanged(TextView textView, boolean isExpanded) {
            if (adapter.footer == null) {
                return;
            }

            if (isExpanded) {
                adapter.savedScrollPosition = adapter.footer.getFirstVisiblePosition();
                adapter.savedScrollTop = adapter.footer.getChildAt(0).getTop();
            } else {
                if (Build.VERSION.SDK_INT >= 21) {
                    adapter.footer.setSelectionFromTop(adapter.savedScrollPosition, adapter.savedScrollTop);
                } else {
                    adapter.footer.setSelection(adapter.savedScrollPosition);
                }

                adapter.savedScrollPosition = -1;
                adapter.savedScrollTop = -1;
            }

        }

        /**
         * Opens the post detail unless AppUtils reports a call within the 1000 ms window, which
         * keeps repeated taps from opening it twice.
         */
        private void onContentClick(PostModel2 postInfo, TextView textView) {
            if (!AppUtils.isWithinThrottleWindow(1000L)) {
                YYWHomeDetailActivity.launch(adapter.context, postInfo.getTid(), postInfo.getUserId());
            }
        }

        private void refreshItem(PostModel2 postInfo, Void aVoid) {
            adapterContentComponent.onItemClick(postInfo);
        }

        /**
         * A long press is reported as a tag click whose tag is the row's plain text.
         */
        private boolean onLongClick(int position, PostModel2 item, View v) {
            if (adapter.clickListener != null) {
                adapter.clickListener.onItemTagClick(position, item.getPlainText(), item);
            }
            return true;
        }

        private void onItemClick(int position, PostModel2 item, View v) {
            if (adapter.clickListener != null) {
                adapter.clickListener.onItemClick2(position, item);
            }
        }

        /**
         * Without a network connection, shows the error toast and stops. Otherwise stores the tid
         * under "detail_id" in MemoryCache, opens the reply view for the last reply, and then
         * marks that reply collapsed so the list redraws.
         */
        private void onReplyClick(PostModel2 postInfo, Void aVoid) {
            if (!NetworkUtils.isNetworkAvailable(adapter.context)) {
                ToastUtils.showNetworkError(adapter.context);
                return;
            }
            MemoryCache.getInstance().put("detail_id", postInfo.getTid());
            YYWHomeDetailActivity.launchForReply(adapter.context, postInfo.getLastReply(), false);
            adapter.collapseItem(postInfo.getTid());

        }

        /**
         * Writes the row's measured height under its tid, replacing any earlier value.
         */
        private void cacheItemHeight(PostModel2 postInfo) {
            Integer height = adapter.itemHeights.put(postInfo.getTid(), itemView.getMeasuredHeight());
        }
    }

    /**
     * Binds the card rows of types 1 to 4. Types 1 and 4 are web-link ads with a flag and a remove
     * button; types 2 and 3 open a subject list.
     */
    class AdItemViewHolder extends ViewHolderBase {
        @BindView(R.id.iv_cover)
        ImageView iv_cover;
        @BindView(R.id.tv_description)
        TextView tv_description;
        @BindView(R.id.tvTagName)
        TextView tvTagName;
        @BindView(R.id.header_divider)
        Space header_divider;
        @BindView(R.id.footer_divider)
        Space footer_divider;
        @BindView(R.id.tv_ad_remove)
        ImageView tvAdRemove;
        @BindView(R.id.tv_ad_flag)
        TextView tvAdFlag;
        final HomeListAdapter adapter;
        private View itemView;

        AdItemViewHolder(View itemView) {
            super(itemView);
            this.adapter = HomeListAdapter.this;
            this.itemView =itemView;
        }

        @Override
        public void bindItem(int position) {
            // Every row of these types is expected to carry special card info, read without a null
            // check.
            PostModel2 item = adapter.getItem(position);
            FeedCardModel specialInfo = item.getSpecialInfo();

            // The cover image loads only for a non-empty URL, with a placeholder while loading and
            // no fade.
            if (!TextUtils.isEmpty(specialInfo.getImage())) {
                GlideApp.with(adapter.context)
                        .load(CacheKeyGlideUrl.from(specialInfo.getImage()))
                        .placeholder(R.drawable.home_default_loading)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .dontAnimate()
                        .into(iv_cover);
            }

            //设置下间隔色块，没有就隐藏
            boolean closePadding = item.getViewCount() == 3 || item.getViewCount() == 4;
            // Dividers appear only for types 3 and 4. Example with 5 rows: a type-3 card at
            // position 2 shows only the header divider, at position 4 both dividers, and at
            // position 0 only the footer divider when it is also the last row.
            header_divider.setVisibility(((closePadding && position != 0)) ? View.VISIBLE : View.GONE);
            footer_divider.setVisibility((closePadding && position == adapter.getCount() - 1) ? View.VISIBLE : View.GONE);
            tvTagName.setText(specialInfo.getLabel());
            tv_description.setText(specialInfo.getDetail());
            tvAdFlag.setVisibility(item.getViewCount() == 1 || item.getViewCount() == 4 ? View.VISIBLE : View.GONE);
            tvAdRemove.setVisibility(item.getViewCount() == 1 || item.getViewCount() == 4 ? View.VISIBLE : View.GONE);
            // The remove button deletes the row at the position captured at bind time.
            tvAdRemove.setOnClickListener(v -> AdItemViewHolder.this.onRemoveClick(position, v));
            itemView.setOnClickListener(v -> onItemClick(item, specialInfo, v));
        }

        private void onRemoveClick(int position, View v) {
            adapter.removeItemAt(position);
        }

        /**
         * Types 1 and 4 open the card's URL in a web view; other types open the subject list for
         * the card's sid and label.
         */
        private void onItemClick(PostModel2 item, FeedCardModel specialInfo, View v) {
            if (item.getViewCount() == 1 || item.getViewCount() == 4) {
                WebViewUtils.openUrl(adapter.context, specialInfo.getUrl(), true);
            } else {
                HomeSubjectInfoListActivity.launch(adapter.context, specialInfo.getSid(), specialInfo.getLabel());
            }
        }
    }

    /**
     * Binds the hot-topic block: the row's sub-reply tags as wrapping text chips and its top-reply
     * tags as a horizontal image strip.
     */
    class HotTopicViewHolder extends ViewHolderBase {
        @BindView(R.id.cl_hot_topic_enter)
        ConstraintLayout clHotTopicEnter;
        @BindView(R.id.rv_hot_topic_img)
        RecyclerView rvHotTopicImg;
        @BindView(R.id.rv_hot_topic_text)
        RecyclerView rvHotTopicText;
        final HomeListAdapter adapter;
        public HotTopicViewHolder(View itemView) {
            super(itemView);
            this.adapter = HomeListAdapter.this;
        }

        @Override
        public void bindItem(int position) {
            PostModel2 item = adapter.getItem(position);
            List<TagItem> subTag = item.getSubReplies();
            List<TagItem> topTag = item.getTopReplies();

            // A wrapping row flexbox lets the text tags flow onto as many lines as needed; nested
            // scrolling is off for both nested lists.
            FlexboxLayoutManager textManager = new FlexboxLayoutManager(adapter.context);
            textManager.setFlexDirection(FlexDirection.ROW);
            textManager.setFlexWrap(FlexWrap.WRAP);
            textManager.setAlignItems(AlignItems.STRETCH);
            rvHotTopicText.setLayoutManager(textManager);
            rvHotTopicText.setNestedScrollingEnabled(false);

            HomeHotTopicListAdapter textAdapter = new HomeHotTopicListAdapter(adapter.context, subTag);
            rvHotTopicText.setAdapter(textAdapter);
            // The text list is hidden when there are no sub tags.
            if (subTag == null || subTag.size() == 0) {
                rvHotTopicText.setVisibility(View.GONE);
            } else {
                rvHotTopicText.setVisibility(View.VISIBLE);
            }

            LinearLayoutManager imgManager = new LinearLayoutManager(adapter.context, LinearLayoutManager.HORIZONTAL, false);
            FindHomeHotTopicImgAdapter imgAdapter = new FindHomeHotTopicImgAdapter(adapter.context, topTag);
            rvHotTopicImg.setLayoutManager(imgManager);
            rvHotTopicImg.setNestedScrollingEnabled(false);
            rvHotTopicImg.setAdapter(imgAdapter);

            // The entry area uses a throttled click and needs a network connection before opening
            // the aggregation screen with 0.
            RxUtils.onThrottledClick(clHotTopicEnter, this::onEnterClick);
            imgAdapter.setItemClickListener(tagItem -> HotTopicViewHolder.this.onTopicClick(tagItem));
            textAdapter.setOnItemClickListener(((view, position1) -> onTopicItemClick(subTag, view, position1)));
        }

        private void onEnterClick(Void aVoid) {
            if (!NetworkUtils.isNetworkAvailable(adapter.context)) {
                ToastUtils.showNetworkError(adapter.context);
                return;
            }
            HomeTopicAggregationActivity.launch(adapter.context, 0);
        }

        private void onTopicClick(TagItem tagItem) {
            // The numeric tag id is turned into a string by concatenation with an empty string.
            HomeSubjectInfoListActivity.launch(adapter.context, "" + tagItem.getId(), tagItem.getTagName());
        }

        private void onTopicItemClick(List<TagItem> subTag, View view, int position) {
            // Text tags open the subject list by tag name only, with an empty sid.
            HomeSubjectInfoListActivity.launch(adapter.context,  "", subTag.get(position).getTagName());
        }
    }

}
