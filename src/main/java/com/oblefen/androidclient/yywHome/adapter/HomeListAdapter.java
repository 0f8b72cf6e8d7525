/*
 * Supplies rows of HomeFeedItem to a list, choosing per item between a post row and an ad or
 * subject-topic row by the item's view type. Every add, insert or replace runs removeDuplicates
 * before notifying, so the list keeps one copy of each item that has a tid. The update and remove
 * methods scan dataList for a match on tid, user id, ad subject id or type, change or drop the
 * match, and refresh. Display flags and the click listener are set through setters and read at
 * bind time, so they take effect on the next refresh. Expanding a row's text needs setListFooter
 * to have been called first.
 */
package com.oblefen.androidclient.yywHome.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import androidx.core.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.i_2;
import com.oblefen.androidclient.Base.BaseListAdapter;
import com.oblefen.androidclient.Base.BaseViewHolder;
import com.oblefen.androidclient.R;
import com.main.partner.message.helper.ImageUrlHelper;
import com.main.common.utils.WebViewUtils;
import com.oblefen.androidclient.common.DataCache;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.ListViewExtensionFooter;
import com.main.world.legend.activity.HomeSubjectInfoListActivity;
import com.oblefen.androidclient.yywHome.activity.YYWHomeDetailActivityV3;
import com.oblefen.androidclient.yywHome.component.HomeAdapterItemView;
import com.oblefen.androidclient.yywHome.event.ItemUpdateEvent;
import com.oblefen.androidclient.yywHome.model.AdInfo;
import com.oblefen.androidclient.yywHome.model.ContentPart;
import com.oblefen.androidclient.yywHome.model.HomeFeedItem;
import com.oblefen.androidclient.yywHome.model.ItemSummary;
import com.oblefen.androidclient.yywHome.model.ReplyUpdate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomeListAdapter extends BaseListAdapter<HomeFeedItem> {

    /**
     * Receives the clicks that rows pass on. Each forward checks it for null, so while it is unset
     * those clicks are dropped.
     */
    private HomeAdapterItemView.ElementClickListener itemClickListener;
    private boolean showFloor;//是否显示楼层
    private boolean showItemHeader = true;//是否展示头部区域
    /**
     * When true, the item header shows on the row at position 0 even if showItemHeader is false.
     */
    private boolean showHeaderOnTop = false;
    private boolean showReply = false;//是否显示回复
    private boolean showReplyTime = false;//是否显示楼层回复时间
    private boolean showRightArrow = true;
    private boolean enableInteraction = true;//是否启用交互
    /**
     * The list this adapter fills. The expand/collapse handler reads and restores its scroll
     * position, so it must be set before any row's text is expanded.
     */
    private ListViewExtensionFooter listFooter;
    /**
     * Measured row heights keyed by tid. Filled only while the adapter is hosted in
     * YYWHomeDetailActivityV3 with exactly one item.
     */
    private HashMap<String, Integer> heightCache = new HashMap<>();
    /**
     * A single array is handed to every row component, so all rows share one set of collapse
     * states.
     */
    private SparseBooleanArray collapsedStatus; // 保存ExpandableTextView的收缩状态
    /**
     * Scroll position captured when a row expands and restored when it collapses. -1 in both
     * fields means nothing is saved.
     */
    private int savedFirstPosition = -1;
    private int savedTopOffset = -1;
    /**
     * Running total of items dropped by removeDuplicates across all calls. Nothing resets it.
     */
    private int duplicateCount;

    /**
     * One animation instance, started on the clicked view on each maple click.
     */
    private ScaleAnimation clickAnimation;

    public HomeListAdapter(Context context) {
        super(context);
        collapsedStatus = new SparseBooleanArray();
        // Scales from 1x to 1.5x on both axes around the view's own centre (pivot 0.5, 0.5
        // relative to itself), over 280 ms.
        clickAnimation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, ScaleAnimation.RELATIVE_TO_SELF,
                0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        clickAnimation.setDuration(280);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(View itemView, int viewType) {
        // Type 0 gets a post row. Types 1 to 4 share AdItemViewHolder. Any other value falls back
        // to a post row.
        switch (viewType) {
            case 0:
                return new NormalViewHolder(itemView);
            case 1:
            case 2:
            case 3:
            case 4:
                return new AdItemViewHolder(itemView);
        }
        return new NormalViewHolder(itemView);
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs every view type to be below this count, so item view types must stay
        // within 0 to 4.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {

        // The item's own type drives the layout and holder choice, and in AdItemViewHolder it also
        // drives the ad flag and the click target.
        return getItem(position).getViewType();
    }

    @Override
    public int getLayoutResId(int viewType) {
        // Types 1 and 2 use the margin variant of the subject-topic layout. Types 3, 4 and any
        // other non-zero type use the plain one. Each layout must contain the ids its holder
        // binds.
        if (viewType == 0) {
            return R.layout.home_list_adapter_of_layout;
        } else if (viewType == 2 || viewType == 1) {
            return R.layout.home_adapter_of_subject_topic_margin_of_layout;
        } else {
            return R.layout.home_adapter_of_subject_topic_of_layout;
        }
    }

    class NormalViewHolder extends BaseViewHolder {

        @BindView(R.id.adapterContentComponent)
        HomeAdapterItemView adapterContentComponent;

        @BindView(R.id.reply_root)
        View replyRoot;

        @BindView(R.id.tv_reply_content)
        TextView replyContent;

        private View itemView;

        public NormalViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        @Override
        public void bind(final int position) {
            final HomeFeedItem item = getItem(position);
            // A non-null reply shows the reply box. Its text uses item_title_color only while both
            // the read state and the reply state are 0, and item_info_color otherwise.
            if (null != item.getReply()) {
                ((View) replyContent.getParent()).setVisibility(View.VISIBLE);
                replyContent.setText(item.getReply().getContent());
                if (item.getReply().getReadState() == 0 && item.getReply().getReplyState() == 0) {
                    replyContent.setTextColor(ContextCompat.getColor(context, R.color.item_title_color));
                } else {
                    replyContent.setTextColor(ContextCompat.getColor(context, R.color.item_info_color));
                }
            } else {
                ((View) replyContent.getParent()).setVisibility(View.GONE);
            }
            // Example: with showItemHeader false and showHeaderOnTop true, only the row at
            // position 0 shows a header.
            adapterContentComponent.setShowItemHeader(showItemHeader || (showHeaderOnTop && position == 0));
            adapterContentComponent.setShowReply(showReply);
            adapterContentComponent.setShowRightArrow(showRightArrow);
            adapterContentComponent.setCollapsedStatus(collapsedStatus);
            // Actions show only for items with flag 0. Flag 1 is also the condition
            // removeItemIfFlagged checks.
            adapterContentComponent.setActionsVisible(item.getFlag() == 0);
            adapterContentComponent.setShowReplyTime(showReplyTime);
            adapterContentComponent.setShowFloor(showFloor);
            adapterContentComponent.bind(item, position);
            // Expanding saves the first visible position and its top offset. Collapsing scrolls
            // back there, using the offset on API 21+ and the position alone below that, then
            // resets both saved values to -1.
            adapterContentComponent.getExpandableTextView().setOnExpandStateChangeListener((view, isExpanded) -> {
                if (isExpanded) {
                    savedFirstPosition = listFooter.getFirstVisiblePosition();
                    savedTopOffset = listFooter.getChildAt(0).getTop();
                } else {
                    if (Build.VERSION.SDK_INT >= 21) {
                        listFooter.setSelectionFromTop(savedFirstPosition, savedTopOffset);
                    } else {
                        listFooter.setSelection(savedFirstPosition);
                    }
                    savedFirstPosition = -1;
                    savedTopOffset = -1;
                }
            });
            // Tapping the collapse control opens the detail screen for this item's tid and user.
            adapterContentComponent.getExpandableTextView().setOnCollapseClickListener(v -> {
                YYWHomeDetailActivityV3.launch(context, item.getTid(), item.getUserId());
            });
            // Wraps the outer listener. Maple and reply clicks need a network connection and show
            // a toast without one. Long clicks and image clicks need enableInteraction. Follow
            // clicks are passed on without either check.
            adapterContentComponent.setOnElementClick(new HomeAdapterItemView.ElementClickListener() {
                @Override
                public void onMapleClick(int position, View view, HomeFeedItem item) {
                    if (!NetworkUtils2.isNetworkAvailable(context)) {
                        ToastUtils.showNetworkError(context);
                        return;
                    }
                    if (itemClickListener != null) {
                        // The animation runs only when a listener exists to handle the click.
                        view.startAnimation(clickAnimation);
                        itemClickListener.onMapleClick(position, view, item);
                    }
                }

                @Override
                public void onReplyClick(int position, HomeFeedItem item) {
                    if (!NetworkUtils2.isNetworkAvailable(context)) {
                        ToastUtils.showNetworkError(context);
                        return;
                    }
                    if (itemClickListener != null) {
                        itemClickListener.onReplyClick(position, item);
                    }
                }

                @Override
                public void onItemLongClick(int position, String id, HomeFeedItem item) {
                    if (enableInteraction && itemClickListener != null) {
                        itemClickListener.onItemLongClick(position, id, item);
                    }
                }

                @Override
                public void onImageClick(int imagePos, int position, HomeFeedItem item) {
                    if (enableInteraction && itemClickListener != null) {
                        itemClickListener.onImageClick(imagePos, position, item);
                    }
                }

                @Override
                public void onFollowClick(HomeFeedItem item) {
                    if (itemClickListener != null) {
                        itemClickListener.onFollowClick(item);
                    }
                }
            });
            // throttleFirst passes the first click and ignores further clicks for 500 ms, so a
            // quick double tap opens the detail once.
            com.jakewharton.rxbinding.view.RxView.clicks(itemView)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(aVoid -> {
                        adapterContentComponent.openDetail(item);
                    });
            if (enableInteraction) {
                // Returning true consumes the long press. This listener is set only when
                // interaction is enabled.
                itemView.setOnLongClickListener(v -> {
                    if (itemClickListener != null) {
                        itemClickListener.onItemLongClick(position, item.getReplyId(), item);
                    }
                    return true;
                });
            }
            // Unlike onReplyClick above, this path forwards the click without a network check.
            adapterContentComponent.setReplyListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onReplyClick(position, item);
                }
            });
            // A tap on the reply box, throttled to one per 500 ms, needs a network connection. It
            // stores the tid under detail_tid in DataCache, opens the reply in the detail screen,
            // then marks the reply read so the next refresh uses item_info_color.
            com.jakewharton.rxbinding.view.RxView.clicks(replyRoot)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(aVoid -> {
                        if (!NetworkUtils2.isNetworkAvailable(context)) {
                            ToastUtils.showNetworkError(context);
                            return;
                        }
                        DataCache.getInstance().put("detail_tid", item.getTid());
                        YYWHomeDetailActivityV3.launchForReply(context, item.getReply(), false);
                        markItemRead(item.getTid());
                    });
            // Only in the detail activity with a single row, the row's measured height is stored
            // by tid 150 ms after binding.
            if (context instanceof YYWHomeDetailActivityV3 && getCount() == 1) {
                itemView.postDelayed(() -> {
                    Object o = heightCache.put(item.getTid(), itemView.getMeasuredHeight());
                }, 150);
            }
        }
    }

    class AdItemViewHolder extends BaseViewHolder {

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

        private View itemView;

        public AdItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        @Override
        public void bind(final int position) {
            final HomeFeedItem item = getItem(position);
            AdInfo adInfo = item.getAd();
            // The image request is built only when a cover is set. The URL comes from
            // ImageUrlHelper, and the raw cover string is also passed into the chain.
            if (!TextUtils.isEmpty(adInfo.getCover())) {
                i_2.b(context).a(ImageUrlHelper.getInstance().buildUrl(adInfo.getCover())).b(R.drawable.home_default_loading)
                        .a(new com.bumptech.glide.h.c_2(adInfo.getCover()))
                        .a(com.bumptech.glide.load.b.b_2.SOURCE)
                        .d()
                        .a(iv_cover);
            }
            // Types 3 and 4 get spacers: a header above each such row except at position 0, and a
            // footer only on the last row. Example: with 5 rows, a type 3 row at position 4 shows
            // both spacers, and at position 0 it shows neither.
            boolean hasSubAd = (item.getViewType() == 3 || item.getViewType() == 4);
            header_divider.setVisibility(hasSubAd && position != 0 ? View.VISIBLE : View.GONE);
            footer_divider.setVisibility(hasSubAd && position == getCount() - 1 ? View.VISIBLE : View.GONE);
            tvTagName.setText(adInfo.getTagName());
            tv_description.setText(adInfo.getDescription());
            // Types 1 and 4 show the ad flag and the remove button, and a tap opens adInfo's URL
            // in a web view. Types 2 and 3 open the subject list by subject id and tag name
            // instead.
            tvAdFlag.setVisibility(item.getViewType() == 1 || item.getViewType() == 4 ? View.VISIBLE : View.GONE);
            tvAdRemove.setVisibility(item.getViewType() == 1 || item.getViewType() == 4 ? View.VISIBLE : View.GONE);
            tvAdRemove.setOnClickListener(v -> {
                // Removes by the position captured when this row was bound, through the base
                // adapter's remove.
                remove(position);
            });
            itemView.setOnClickListener(v -> {
                if (item.getViewType() == 1 || item.getViewType() == 4) {
                    WebViewUtils.openUrl(context, adInfo.getUrl(), true);
                } else {
                    HomeSubjectInfoListActivity.launch(context, adInfo.getSubjectId(), adInfo.getTagName());
                }
            });
        }
    }

    @Override
    public void addItem(HomeFeedItem object) {
        // New items are appended before deduplication. removeDuplicates keeps the first copy, so a
        // repeated item added here is the one dropped.
        dataList.add(object);
        removeDuplicates();
        notifyDataSetChanged();
    }

    @Override
    public void addItems(List<HomeFeedItem> list) {
        dataList.addAll(list);
        removeDuplicates();
        notifyDataSetChanged();
    }

    @Override
    public void insertItems(int location, List<HomeFeedItem> list) {
        // Inserted items land before any existing copies, so the inserted copy is kept and the
        // older copy further down is dropped.
        dataList.addAll(location, list);
        removeDuplicates();
        notifyDataSetChanged();
    }

    @Override
    public void replaceItems(List<HomeFeedItem> list) {
        // Clearing first means duplicates are judged only within the new list. duplicateCount
        // still keeps growing.
        dataList.clear();
        dataList.addAll(list);
        removeDuplicates();
        notifyDataSetChanged();
    }

    /**
     * Rebuilds dataList in order, keeping the first occurrence of each item. An entry is dropped
     * only if it is non-null, has a tid, and an equal item (by equals) was already kept, so null
     * entries and items without a tid stay. Example: [A, B, A'] with A'.equals(A) becomes [A, B],
     * and duplicateCount rises by 1.
     */
    private void removeDuplicates() {
        if (dataList == null) {
            return;
        }

        List<HomeFeedItem> list = new ArrayList<>();
        for (HomeFeedItem item : dataList) {
            if (item != null && item.getTid() != null && list.contains(item)) {
                duplicateCount++;
            } else {
                list.add(item);
            }
        }
        // Clearing and refilling keeps the same dataList object in place rather than assigning a
        // new list.
        dataList.clear();
        dataList.addAll(list);
    }

    public int getDuplicateCount() {
        return duplicateCount;
    }

    public HashMap<String, Integer> getHeightCache() {
        // Returns the live map itself, so callers see later additions.
        return heightCache;
    }

    public void setShowItemHeader(boolean showItemHeader) {
        this.showItemHeader = showItemHeader;
    }

    public void setShowHeaderOnTop(boolean showHeaderOnTop) {
        this.showHeaderOnTop = showHeaderOnTop;
    }

    public void setShowFloor(boolean showFloor) {
        this.showFloor = showFloor;
    }

    public void setShowRightArrow(boolean showRightArrow) {
        this.showRightArrow = showRightArrow;
    }

    public void setShowReply(boolean showReply) {
        this.showReply = showReply;
    }

    public void setEnableInteraction(boolean enableInteraction) {
        this.enableInteraction = enableInteraction;
    }

    public void setShowReplyTime(boolean showReplyTime) {
        this.showReplyTime = showReplyTime;
    }

    public String getFirstItemId() {
        // Returns "" when the list is empty. A first item with no tid yields null.
        return getDataList().size() > 0 ? getItem(0).getTid() : "";
    }

    public String getLastItemId() {
        return getDataList().size() > 0 ? getItem(getCount() - 1).getTid() : "";
    }

    /**
     * Each non-null tid is followed by a comma, so the result ends in a comma. Example: tids a,
     * null, b give "a,b,". An empty list, or one where every tid is null, gives "".
     */
    public String getItemIdsString() {
        if (getDataList().size() == 0) return "";
        StringBuilder stringBuilder = new StringBuilder();
        for (HomeFeedItem feed : getDataList()) {
            if (null != feed.getTid()) {
                stringBuilder.append(feed.getTid()).append(",");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 将请求到的回复信息更新到列表中
     */
    public void applyReplyUpdates(List<ReplyUpdate> replyUpdates) {
        List<HomeFeedItem> tempExpiredFeedItems = new ArrayList<>();
        // For each update, only the first item with the same tid is touched. State 1 marks it for
        // removal. Any other state copies in the vote count, reply count, vote status and follow
        // state.
        for (ReplyUpdate replyUpdate : replyUpdates) {
            for (int i = 0; i < getDataList().size(); i++) {
                HomeFeedItem item = getItem(i);
                if (item.getTid() != null && replyUpdate.getTid().equals(item.getTid())) {
                    //状态为1的条目先保存，稍后统一移除
                    if (replyUpdate.getState() == 1) {
                        // The removeAll below matches by equals, so every item equal to a marked
                        // one is removed as well.
                        tempExpiredFeedItems.add(item);
                        break;
                    }
                    item.setVoteCount(replyUpdate.getVoteCount());
                    item.setReplyCount(replyUpdate.getReplyCount());
                    item.setVoteStatus(replyUpdate.getVoteStatus());
                    item.setFollowState(replyUpdate.getFollowState());
                    break;
                }
            }
        }
        //一次移除掉所有标记的条目
        getDataList().removeAll(tempExpiredFeedItems);
        notifyDataSetChanged();
    }

    /**
     * 更新点赞数据
     *
     * @param feedId 帖子id
     * @param vote   点赞或取消点赞
     */
    public void updateVoteCount(String feedId, int vote) {
        // Only the first item with this tid changes. A vote of 1 adds one to the count, and any
        // other value subtracts one. The vote value itself becomes the vote status. Example: count
        // 7 with vote 0 becomes 6, with status 0.
        for (int i = 0; i < getDataList().size(); i++) {
            HomeFeedItem item = getItem(i);
            if (item.getTid() != null && item.getTid().equals(feedId)) {
                int expectVoteCount = item.getVoteCount();
                if (vote == 1) {
                    expectVoteCount++;
                } else {
                    expectVoteCount--;
                }
                item.setVoteCount(expectVoteCount);
                item.setVoteStatus(vote);
                notifyDataSetChanged();
                break;
            }
        }
    }

    public void removeItemsById(String feedId, String favId) {
        // For each item, a tid equal to feedId removes it. Otherwise, a tid equal to favId lowers
        // its reply count by one through updateLikeState(false). The scan stops at the first item
        // matching either, so at most one action happens.
        for (int i = 0; i < getDataList().size(); i++) {
            HomeFeedItem item = getItem(i);
            if (item.getTid() != null && item.getTid().equals(feedId)) {
                this.remove(i);
                break;
            }
            if (item.getTid() != null && item.getTid().equals(favId)) {
                updateLikeState(item.getTid(), false);
                break;
            }
        }
    }

    public void removeItemByIdOrType(String id, int type) {
        // Removes the first item whose tid equals id or whose type equals type, whichever comes
        // first. Only one item is removed even when several match.
        for (int i = 0; i < getDataList().size(); i++) {
            HomeFeedItem item = getItem(i);
            if ((item.getTid() != null && item.getTid().equals(id)) || item.getType() == type) {
                this.remove(i);
                break;
            }
        }
    }

    public void updateSummaryForIds(String ids, String description) {
        // ids is comma separated, and empty pieces such as the middle of "a,,b" are skipped. Each
        // matched item's content parts are replaced by one type 10 part holding description. One
        // refresh follows all the ids, even if none matched.
        for (String tid : ids.split(",")) {
            if (TextUtils.isEmpty(tid)) {
                continue;
            }
            for (int i = 0; i < getDataList().size(); i++) {
                HomeFeedItem item = getItem(i);
                if (item.getTid() != null && item.getTid().equals(tid)) {
                    item.getContentParts().clear();
                    ContentPart textItem = new ContentPart();
                    textItem.setType(10);
                    textItem.setContent(description);
                    item.getContentParts().add(textItem);
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    public void updateItemStatus(String tid, int status) {
        // Sets the status on the first item with this tid only, then refreshes.
        for (int i = 0; i < getDataList().size(); i++) {
            HomeFeedItem item = getItem(i);
            if (item.getTid() != null && item.getTid().equals(tid)) {
                item.setStatus(status);
                notifyDataSetChanged();
                break;
            }
        }
    }

    public void updateRelatedField(String tid, int isLiked) {
        // The tid argument is compared with each item's user id, not its tid. Every matching item
        // takes the follow state, and the list refreshes only if at least one item matched.
        boolean stateChange = false;
        for (int i = 0; i < getDataList().size(); i++) {
            HomeFeedItem item = getItem(i);
            if (item.getUserId() != null && item.getUserId().equals(tid)) {
                item.setFollowState(isLiked);
                stateChange = true;
            }
        }
        if (stateChange) {
            notifyDataSetChanged();
        }
    }

    public void updateItemStatusById(String tid, int type, int status) {
        // Sets the status on the first item matching either the tid or the type, then stops.
        for (int i = 0; i < getDataList().size(); i++) {
            HomeFeedItem item = getItem(i);
            if ((item.getTid() != null && item.getTid().equals(tid)) || item.getType() == type) {
                item.setStatus(status);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Sets the reply read state to 1 on the first item with this tid, which bind then draws with
     * item_info_color. It is called from the reply-box click.
     */
    private void markItemRead(String tid) {
        for (int i = 0; i < getDataList().size(); i++) {
            HomeFeedItem item = getItem(i);
            if (item.getTid() != null && item.getTid().equals(tid)) {
                item.getReply().setReadState(1);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Changes the reply count, not a follow field: +1 when isFollow is true and -1 otherwise, on
     * the first item with this tid. Example: a count of 3 becomes 2 for false.
     */
    public void updateLikeState(String tid, boolean isFollow) {
        for (int i = 0; i < getDataList().size(); i++) {
            HomeFeedItem item = getItem(i);
            if (item.getTid() != null && item.getTid().equals(tid)) {
                item.setReplyCount(isFollow ? item.getReplyCount() + 1 : item.getReplyCount() - 1);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * adId is compared with the ad's subject id. Rows without an ad are skipped, and only the
     * first match is removed.
     */
    public void removeAdItem(String adId) {
        for (int i = 0; i < getDataList().size(); i++) {
            HomeFeedItem item = getItem(i);
            if (item.getAd() != null && item.getAd().getSubjectId().equals(adId)) {
                this.remove(i);
                break;
            }
        }
    }

    /**
     * Removes the item only when the tid matches and its flag is 1. Those are the rows bind shows
     * without actions.
     */
    public void removeItemIfFlagged(String tid) {
        for (int i = 0; i < getDataList().size(); i++) {
            HomeFeedItem item = getItem(i);
            if (item.getTid() != null && item.getTid().equals(tid) && item.getFlag() == 1) {
                this.remove(i);
                break;
            }
        }
    }

    /**
     * For the first row whose tid equals the event's tid, builds a new ItemSummary from the
     * event's item, sets it as that row's summary, and adds one to the row's reply count.
     */
    public void applyItemUpdate(ItemUpdateEvent updateEvent) {
        for (int i = 0; i < getDataList().size(); i++) {
            HomeFeedItem item = getItem(i);
            if (item.getTid() != null && item.getTid().equals(updateEvent.getTid())) {
                HomeFeedItem newItem = updateEvent.getItem();
                ItemSummary itemSummary = new ItemSummary();
                itemSummary.setType(0);
                itemSummary.setUserId(newItem.getUserId());
                itemSummary.setState(0);
                itemSummary.setInfo(newItem.getUserFace());
                itemSummary.setAnonymous(newItem.isAnonymous() ? 1 : 0);
                itemSummary.setTime(newItem.getTime());
                itemSummary.setTid(newItem.getTid());
                itemSummary.setInfo(newItem.getFloorName());
                StringBuilder stringBuilder = new StringBuilder();
                // Flattens content parts to text. Type 0 adds its text, types 1 and 2 add "[图片]",
                // types 3, 4, 5 and 7 add "[链接]", and other types add nothing. Example: text "hi",
                // then an image part, then a type 3 part give "hi[图片][链接]".
                for (ContentPart contentPart : newItem.getContentParts()) {
                    switch (contentPart.getType()) {
                        case 0:
                            stringBuilder.append(contentPart.getContent());
                            break;
                        case 1:
                        case 2:
                            stringBuilder.append("[图片]");
                            break;
                        case 3:
                        case 4:
                        case 5:
                        case 7:
                            stringBuilder.append("[链接]");
                            break;
                    }
                }
                itemSummary.setContent(stringBuilder.toString());
                // The name chosen depends on the anonymous flag copied above.
                String userName = itemSummary.getAnonymous() == 1 ? itemSummary.getAnonymousName() : itemSummary.getUserName();
                final SpannableString ss = new SpannableString(userName + "：");
                // Bold covers only the name and the full-width colon. SPAN_EXCLUSIVE_EXCLUSIVE
                // keeps text inserted at either edge from being bolded. The content follows
                // unstyled.
                ss.setSpan(new StyleSpan(Typeface.BOLD), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                final SpannableString ss2 = new SpannableString(itemSummary.getContent());
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                spannableStringBuilder.append(ss);
                spannableStringBuilder.append(ss2);
                itemSummary.setSpannedContent(spannableStringBuilder);
                item.setSummary(itemSummary);
                item.setReplyCount(item.getReplyCount() + 1);
                notifyDataSetChanged();
                break;
            }
        }
    }

    public void setListFooter(ListViewExtensionFooter listFooter) {
        this.listFooter = listFooter;
    }

    public void setItemClickListener(HomeAdapterItemView.ElementClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
