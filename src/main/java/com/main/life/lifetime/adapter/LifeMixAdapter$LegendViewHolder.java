/*
 * Renders a post row for LifeMixAdapter. onBindItem reads the PostModel2 held by the life entry,
 * shows or hides the last reply, configures the HomeAdapterItemView component, binds the post to
 * it and then wires the clicks. Most callbacks are forwarded to the adapter's legendListener. Item
 * clicks are checked for network first, and the adapter's longClickEnabled flag gates tag clicks,
 * sub-item clicks and long clicks. Expanding and collapsing the post text go through
 * restoreScrollPosition, which stores the list scroll offset in the adapter's savedFirstPosition
 * and savedTop fields and later reuses it.
 */
package com.main.life.lifetime.adapter;

import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.main.common.cache.MemoryCache;
import com.main.common.component.base.ItemViewHolder;
import com.main.common.utils.AppUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.life.lifetime.model.LifeEntry;
import com.main.world.legend.activity.YYWHomeDetailActivity;
import com.main.world.legend.component.FeedItemListener;
import com.main.world.legend.component.HomeAdapterItemView;
import com.main.world.legend.model.PostModel2;
import com.oblefen.androidclient.R;

import java.util.concurrent.TimeUnit;

class LifeMixAdapter$LegendViewHolder extends ItemViewHolder {
    @BindView(R.id.ll_content)
    View ll_content;
    @BindView(R.id.adapterContentComponent)
    HomeAdapterItemView adapterContentComponent;
    @BindView(R.id.reply_root)
    View replyRoot;
    @BindView(R.id.tv_reply_content)
    TextView replyContent;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.space)
    View space;
    final LifeMixAdapter adapter;
    /**
     * Kept so that the throttled click and the long-click listener can be attached to the row root
     * during binding.
     */
    private View itemView;

    LifeMixAdapter$LegendViewHolder(LifeMixAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.itemView = itemView;
        applyBackground(ll_content);
    }

    @Override
    public void onBindItem(int section, int position) {
        LifeEntry lifeEntry = adapter.getItem(section, position);
        // When the entry carries no post, the method returns early, so nothing is bound or reset
        // for that row.
        PostModel2 postModel = lifeEntry.getInfo();
        if (postModel == null) {
            return;
        }
        // The reply block is the parent view of replyContent. It is shown only when the post has a
        // last reply, and hidden otherwise so that a recycled row drops the previous reply.
        if (postModel.getLastReply() != null) {
            ((View) replyContent.getParent()).setVisibility(View.VISIBLE);
            replyContent.setText(postModel.getLastReply().getText());
            // A reply with status 0 and role 0 gets the title color. Any other combination, such
            // as status 1 with role 0, gets the info color.
            if (postModel.getLastReply().getStatus() == 0 && postModel.getLastReply().getRole() == 0) {
                replyContent.setTextColor(ContextCompat.getColor(adapter.context, R.color.item_title_color));
            } else {
                replyContent.setTextColor(ContextCompat.getColor(adapter.context, R.color.item_info_color));
            }
        } else {
            ((View) replyContent.getParent()).setVisibility(View.GONE);
        }

        // The divider follows the adapter-wide flag set by setDividerVisible, so it is the same
        // for every post row.
        divider.setVisibility(adapter.dividerVisible ? View.VISIBLE : View.GONE);
        if (position == adapter.getSectionSize(section) - 1) {
            space.setVisibility(View.GONE);
        } else {
            space.setVisibility(View.VISIBLE);
        }
        // These display flags are reapplied on every bind, ahead of bind(postModel, position),
        // because the holder and its component are reused for different posts as the list scrolls.
        adapterContentComponent.setShowHeaderTagAndMore(true);
        adapterContentComponent.applyContentMargins();
        adapterContentComponent.setShowItemHeader(false);
        adapterContentComponent.setShowReply(false);
        adapterContentComponent.setShowRightArrow(true);
        // The collapsed-state array belongs to the adapter, so all post rows share one record of
        // which texts are collapsed.
        adapterContentComponent.setCollapsedStatus(adapter.collapsedStates);
        adapterContentComponent.setActionsVisible(false);
        adapterContentComponent.setShowReplyTime(false);
        adapterContentComponent.setShowFloor(false);
        adapterContentComponent.setShowFooter(false);
        adapterContentComponent.bind(postModel, position);
        adapterContentComponent.getExpandableTextView().setOnExpandStateChangeListener((view, isExpand) -> restoreScrollPosition(view, isExpand));
        // A tap on the collapsed text opens the post detail through onContentClick, not through
        // the row click path.
        adapterContentComponent.getExpandableTextView().setOnCollapseClickListener(view -> onContentClick(postModel, view));
        adapterContentComponent.setOnElementClick(new FeedItemListener() {
            @Override
            public void onItemViewClick(int position, View itemView, PostModel2 postModel2) {
                // Without a network connection, a toast is shown and the listener is not called.
                if (!NetworkUtils.isNetworkAvailable(adapter.context)) {
                    ToastUtils.showNetworkError(adapter.context);
                    return;
                }
                if (adapter.legendListener != null) {
                    adapter.legendListener.onItemViewClick(position, itemView, postModel2);
                }
            }

            @Override
            public void onItemClick2(int position, PostModel2 postModel2) {
                if (!NetworkUtils.isNetworkAvailable(adapter.context)) {
                    ToastUtils.showNetworkError(adapter.context);
                    return;
                }
                if (adapter.legendListener != null) {
                    adapter.legendListener.onItemClick2(position, postModel2);
                }
            }

            @Override
            public void onItemTagClick(int position, String tagText, PostModel2 postModel2) {
                // When long clicks are disabled in the adapter, tag clicks and sub-item clicks are
                // dropped as well.
                if (!adapter.longClickEnabled) {
                    return;
                }
                if (adapter.legendListener != null) {
                    adapter.legendListener.onItemTagClick(position, tagText, postModel2);
                }
            }

            @Override
            public void onSubItemClick(int parentPosition, int position, PostModel2 postModel2) {
                if (!adapter.longClickEnabled) {
                    return;
                }
                if (adapter.legendListener != null) {
                    adapter.legendListener.onSubItemClick(parentPosition, position, postModel2);
                }
            }

            @Override
            public void onItemLongClick2(PostModel2 postModel2) {
                // Long clicks coming from the component are forwarded without the longClickEnabled
                // check.
                if (adapter.legendListener != null) {
                    adapter.legendListener.onItemLongClick2(postModel2);
                }
            }
        });
        // Row clicks are throttled to the first one in any 500 ms and handed back to the
        // component's own onItemClick.
        com.jakewharton.rxbinding.view.RxView.clicks(itemView).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> onDelayedClick(postModel, aVoid));
        // The long-click listener is attached only while the adapter allows long clicks.
        if (adapter.longClickEnabled) {
            itemView.setOnLongClickListener(view -> onLongClick(position, postModel, view));
        }
        adapterContentComponent.setReplyListener(view -> onReplyClick(position, postModel, view));
        // A tap on the reply block opens the reply detail through onReplyDetailClick, throttled to
        // 500 ms like the row click.
        com.jakewharton.rxbinding.view.RxView.clicks(replyRoot).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> onReplyDetailClick(postModel, aVoid));

        //只有文字,设置底边距
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) adapterContentComponent.getLayoutParams();
        // The margin is written in both branches because a reused row would otherwise keep the
        // previous post's margin. Text-only posts get the value returned for 10.0F; all other
        // posts get 0.
        if (postModel.isTextOnly()) {
            linearLayoutParams.bottomMargin = androidwheelview.dusunboy.github.com.library.d.b_2.a(adapter.context, 10.0F);
            adapterContentComponent.setLayoutParams(linearLayoutParams);
        } else {
            linearLayoutParams.bottomMargin = 0;
            adapterContentComponent.setLayoutParams(linearLayoutParams);
        }
    }

    /**
     * 展开时记录第一个可见项的位置，收起时滚动回该位置并清除记录。
     *
     * @param textView 视图
     * @param isExpand 是否扩展
     */
    private void restoreScrollPosition(TextView textView, boolean isExpand) {
        // When no list view is attached to the adapter, nothing is saved or restored.
        if (adapter.listView == null) {
            return;
        }
        // Example: if row 7 is the first visible row and its top sits at -40 pixels, a later
        // collapse scrolls row 7 back to -40.
        if (isExpand) {
            // 记录位置
            adapter.savedFirstPosition = adapter.listView.getFirstVisiblePosition();
            View view = adapter.listView.getChildAt(0);
            adapter.savedTop = view.getTop();
        } else {
            // 恢复位置
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Below Lollipop only the position is restored, so the row lands at the top edge
                // and the saved offset is not applied.
                adapter.listView.setSelectionFromTop(adapter.savedFirstPosition, adapter.savedTop);
            } else {
                adapter.listView.setSelection(adapter.savedFirstPosition);
            }
            // Resetting both fields to -1 marks that no position is currently stored.
            adapter.savedFirstPosition = -1;
            adapter.savedTop = -1;
        }
    }

    private void onContentClick(PostModel2 postModel, TextView textView) {
        // The detail opens only when AppUtils.isWithinThrottleWindow(1000L) returns false;
        // otherwise the tap is ignored.
        if (!AppUtils.isWithinThrottleWindow(1000L)) {
            YYWHomeDetailActivity.launch(adapter.context, postModel.getTid(), postModel.getUserId());
        }

    }

    private void onDelayedClick(PostModel2 postModel, Void aVoid) {
        adapterContentComponent.onItemClick(postModel);
    }

    private boolean onLongClick(int position, PostModel2 postModel, View view) {
        if (adapter.legendListener != null) {
            // A long click is reported to the listener as a tag click carrying the post's plain
            // text. Returning true consumes the gesture.
            adapter.legendListener.onItemTagClick(position, postModel.getPlainText(), postModel);
        }
        return true;
    }

    /**
     * A tap on the reply inside the component is forwarded as onItemClick2 with the row position.
     */
    private void onReplyClick(int position, PostModel2 postModel, View view) {
        if (adapter.legendListener != null) {
            adapter.legendListener.onItemClick2(position, postModel);
        }
    }

    private void onReplyDetailClick(PostModel2 postModel, Void aVoid) {
        if (!NetworkUtils.isNetworkAvailable(adapter.context)) {
            ToastUtils.showNetworkError(adapter.context);
            return;
        }
        // The post id is stored under "detail_id" in MemoryCache before the reply detail opens.
        // The adapter then marks that post's last reply as read and redraws the list.
        MemoryCache.getInstance().put("detail_id", postModel.getTid());
        YYWHomeDetailActivity.launchForReply(adapter.context, postModel.getLastReply(), false);
        adapter.markReplyRead(postModel.getTid());
    }
}
