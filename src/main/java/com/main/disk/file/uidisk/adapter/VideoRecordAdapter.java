/*
 * Adapter for a pinned-section list of video records. Sections come from headerRecords, and each
 * section's rows come from recordsBySection. Child rows show a checkbox in select mode and forward
 * their three buttons to one click listener. Each row can expand a detail panel. openItems,
 * lastOpenPosition and the cached heights track which panel is open so that recycled views are
 * restored correctly. Only one panel stays open at a time. That open state can be saved and
 * restored through SavedState.
 */
package com.main.disk.file.uidisk.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.main.common.view.pinnedlistview.PinnedSectionAdapter;
import com.main.disk.file.uidisk.view.ExpandCollapseAnimation;
import com.main.disk.video.model2.EmptyModel;
import com.oblefen.androidclient.R;

import java.util.BitSet;
import java.util.List;
import java.util.Map;

public class VideoRecordAdapter extends PinnedSectionAdapter {

    /**
     * Toggle view of the row whose detail is currently open, rotated back when another row opens.
     */
    View openIndicator;//箭头

    /**
     * Detail view of the currently open row. It is collapsed when a different row is opened.
     */
    View openDetail; // 隐藏信息

    /**
     * Last parent passed to getChildView. After an expand, it is used to scroll when that parent
     * is a ListView.
     */
    ViewGroup listParent;

    /**
     * Item position of the one open row, or -1 when none is open.
     */
    int lastOpenPosition;

    /**
     * Open flags keyed by item position only, not by section.
     */
    BitSet openItems;

    int animDuration;

    private Map<Integer, List<VideoRecord>> recordsBySection;  //按时间分类
    private List<VideoRecord> headerRecords; //分类标题
    /**
     * Measured detail height per item position, cached the first time the row is configured.
     */
    private SparseIntArray heights = new SparseIntArray();//高度的数组
    private Context context; //上下文
    private OnChildClickListener clickListener;//点击工具按钮

    /**
     * 选择模式选中的条目
     */
    List<EmptyModel> selectedItems;

    /**
     * 是否是选择模式
     */
    private boolean selectMode;

    /**
     * The outer key is the section index and the inner index is the row within that section.
     */
    @Override
    public Object getChild(int headerPosition, int itemPosition) {
        //itemPosition : 表示一级标题下面第几个二级条目  点击项的索引
        return recordsBySection.get(headerPosition).get(itemPosition);
    }

    @Override
    public long getChildId(int headerPosition, int itemPosition) {
        // Every child reports id 0.
        return 0;
    }

    @Override
    public int getGroupCount() {
        return headerRecords.size();//标题数量
    }

    @Override
    public int getChildrenCount(int headerPosition) {
        //一级标题下面有几个二级条目
        if (recordsBySection.get(headerPosition) != null) {
            // A section with no list in the map counts as empty.
            return recordsBySection.get(headerPosition).size();
        }
        return 0;
    }

    //二级条目的视图
    @Override
    public View getChildView(int headerPosition, int itemPosition, View convertView, ViewGroup parent) {
        MediaItemViewHolder holder;
        // The parent is kept for the scroll that follows an expand animation.
        listParent = parent;//当前控件
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.movie_history_item, null);//条目
            holder = new MediaItemViewHolder(convertView, true);
            convertView.setTag(holder);
        } else {
            holder = (MediaItemViewHolder) convertView.getTag();
        }
        // Runs before the data is bound, so expand state and cached height are applied to the
        // reused view first.
        remeasureItem(convertView, holder.expandToggle, holder.expandLayout, headerPosition, itemPosition);
        VideoRecord record = (VideoRecord) getChild(headerPosition, itemPosition);

        if (selectMode) {//是否是选择模式
            holder.expandToggle.setVisibility(View.GONE);
            // Detached before setChecked so restoring the box for this record does not fire a
            // listener left over from the record this view last showed.
            holder.checkBox.setOnCheckedChangeListener(null);//选择观察切换变化 null:清理工作
            // A row counts as selected when its record's video is in selectedItems.
            if (selectedItems.contains(record.video)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            holder.checkBox.setVisibility(View.VISIBLE);

        } else {
            holder.checkBox.setChecked(false);
            holder.checkBox.setVisibility(View.GONE);
            holder.expandToggle.setVisibility(View.GONE);
        }

        // Attached only after the box state is set.
        holder.checkBox.setOnCheckedChangeListener(new RecordCheckListener(this, record));

        holder.titleText.setText(record.path);//路径地址 地址
        holder.durationText.setText(record.displayName);//显示时间

        // All three buttons report the same positions. The listener tells them apart by the view
        // it receives.
        holder.shareLayout.setOnClickListener(view -> onFirstButtonClick(headerPosition, itemPosition, view));
        holder.openLayout.setOnClickListener(view -> onSecondButtonClick(headerPosition, itemPosition, view));
        holder.deleteLayout.setOnClickListener(view -> onThirdButtonClick(headerPosition, itemPosition, view));

        return convertView;
    }

    private void onFirstButtonClick(int headerPosition, int itemPosition, View view) {
        notifyItemClick(headerPosition, itemPosition, view);
    }

    private void onSecondButtonClick(int headerPosition, int itemPosition, View view) {
        notifyItemClick(headerPosition, itemPosition, view);

    }

    private void onThirdButtonClick(int headerPosition, int itemPosition, View view) {
        notifyItemClick(headerPosition, itemPosition, view);

    }


    //通知项目点击
    private void notifyItemClick(int headerPosition, int itemPosition, View view) { //headerPosition 一级条目，itemPosition 二级手条目  头部索引，项目索引，视图
        // Clicks are dropped when no listener is set.
        if (clickListener != null) {
            clickListener.onClick(view, headerPosition, itemPosition);
        }
    }

    //一级条目视图
    @Override
    public View getGroupView(int headerPosition, View convertView, ViewGroup parent) {
        MediaItemViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.movie_history_item_pinned_header, null);//也是条目
            holder = new MediaItemViewHolder(convertView, false);
            convertView.setTag(holder);
        } else {
            holder = (MediaItemViewHolder) convertView.getTag();
        }
        VideoRecord record = headerRecords.get(headerPosition);//头部索引
        holder.sectionTitle.setText(record.title);
        // Sections 0 and 1 each get their own icon. Every later section shares a third.
        if (headerPosition == 0) {
            holder.sectionIcon.setImageResource(R.drawable.ic_today);
        } else if (headerPosition == 1) {
            holder.sectionIcon.setImageResource(R.drawable.ic_yesterday);
        } else {
            holder.sectionIcon.setImageResource(R.drawable.ic_earlier);
        }
        return convertView;
    }

    public void remeasureItem(View convertView, final View toggle, final View detail, final int headerPosition, final int itemPosition) {
        // Rows whose holder has no toggle or detail view skip all expand handling.
        if (toggle == null || detail == null) {
            return;
        }
        // Measured here so configureItem can cache the detail's measured height.
        detail.measure(convertView.getWidth(), convertView.getHeight());
        configureItem(toggle, detail, headerPosition, itemPosition);
        detail.requestLayout();
    }

    private void configureItem(final View toggle, final View detail, final int headerPosition, final int itemPosition) {
        // A recycled view that was the open detail but now shows a different position is no longer
        // the open view.
        if (detail == openDetail) {
            if (itemPosition != lastOpenPosition) {
                openDetail = null;
                openIndicator = null;
            }
        }

        // The row at lastOpenPosition takes over the open references, whichever view it is now
        // drawn in.
        if (itemPosition == lastOpenPosition) {
            openDetail = detail;
            openIndicator = toggle;
            openIndicator.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // -1 means no height cached yet. Only the first measurement is stored, and both branches
        // then apply visibility.
        if (heights.get(itemPosition, -1) == -1) {
            heights.put(itemPosition, detail.getMeasuredHeight());
            setDetailVisibility(detail, itemPosition);
        } else {
            setDetailVisibility(detail, itemPosition);
        }
        toggle.setOnClickListener(v -> {
            Animation animation = detail.getAnimation();
            // A click during a running animation is deferred: the toggle is clicked again when
            // that animation ends. This replaces the animation's existing listener.
            if (animation != null && animation.hasStarted() && !animation.hasEnded()) {
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        v.performClick();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            } else {
                detail.setAnimation(null);
                final boolean isOpen = detail.getVisibility() == View.VISIBLE;
                // The previously open row's arrow returns to 0 degrees before this row's arrow is
                // set.
                if (openIndicator != null) {
                    rotateIndicator(openIndicator, 0, false);
                }
                if (isOpen) {
                    openItems.set(itemPosition, false);
                    rotateIndicator(v, 0, false);
                } else {
                    openItems.set(itemPosition, true);
                    rotateIndicator(v, 180, !isOpen);
                }
                if (!isOpen) {
                    // Opening a different row collapses the old one and clears its flag. For
                    // example, with row 2 open, tapping row 5 collapses row 2's panel, clears bit
                    // 2 and sets lastOpenPosition to 5.
                    if (lastOpenPosition != -1 && lastOpenPosition != itemPosition) {
                        if (openDetail != null) {
                            animateDetail(openDetail, 1);
                        }
                        openItems.set(lastOpenPosition, false);
                    }
                    openDetail = detail;
                    openIndicator = toggle;
                    lastOpenPosition = itemPosition;
                } else {
                    // Closing the open row leaves no row open.
                    if (lastOpenPosition == itemPosition) {
                        lastOpenPosition = -1;
                    }
                }
                // 1：收起，0：展开
                animateDetail(detail, isOpen ? 1 : 0);
            }
        });
    }

    /**
     * Rotates to an absolute angle, so 0 always returns the arrow to rest whatever its current
     * angle.
     */
    private void rotateIndicator(View indicator, int rotation, final boolean isOpen) {
        indicator.animate().rotation(rotation).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
    }

    private void setDetailVisibility(View detail, int itemPosition) {
        // The detail must have LinearLayout params, or this cast throws.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) detail.getLayoutParams();
        if (openItems.get(itemPosition)) {
            detail.setVisibility(View.VISIBLE);
            lp.bottomMargin = 0;
        } else {
            detail.setVisibility(View.GONE);
            // A closed detail is hidden and pulled up by its cached height. For example, a cached
            // height of 120 gives a bottom margin of -120.
            lp.bottomMargin = 0 - heights.get(itemPosition);
        }
    }

    private void animateDetail(final View detail, final int mode) {
        // The existing comment in configureItem gives the modes: 0 expands and 1 collapses.
        Animation anim = new ExpandCollapseAnimation(detail, mode);
        anim.setDuration(animDuration);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 展开结束后滚动列表
                if (mode == 0 && listParent instanceof ListView) {
                    ListView listView = (ListView) listParent;
                    // The detail's bottom within its parent is used as the scroll distance.
                    int detailBottom = detail.getBottom();
                    //判断是否做局部刷新，是否显示在当前屏幕
                    Rect localRect = new Rect();
                    boolean localVisible = detail.getGlobalVisibleRect(localRect);
                    Rect listRect = new Rect();
                    listView.getGlobalVisibleRect(listRect);
                    // After an expand, the list scrolls when the panel is not visible on screen at
                    // all, or when its visible bottom sits exactly on the list's visible bottom.
                    // Otherwise it does not scroll.
                    if (!localVisible) {
                        listView.smoothScrollBy(detailBottom, animDuration);
                    } else {
                        if (listRect.bottom == localRect.bottom) {
                            listView.smoothScrollBy(detailBottom, animDuration);
                        }
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        detail.startAnimation(anim);
    }

    /**
     * Stores the current BitSet object in the saved state, not a copy.
     */
    public Parcelable saveState(Parcelable superState) {
        SavedState savedState = new SavedState(superState);
        savedState.lastOpenPosition = lastOpenPosition;
        savedState.openItems = openItems;
        return savedState;
    }

    /**
     * A null saved state leaves the current open state unchanged.
     */
    public void restoreState(SavedState savedState) {
        if (savedState != null) {
            lastOpenPosition = savedState.lastOpenPosition;
            openItems = savedState.openItems;
        }
    }

    /**
     * Reads an int count followed by that many bit indices. A null parcel gives an empty set.
     */
    static BitSet readOpenItems(Parcel in) {
        BitSet items = new BitSet();
        if (in == null) {
            return items;
        }
        int numSetItems = in.readInt();
        for (int i = 0; i < numSetItems; i++) {
            items.set(in.readInt());
        }
        return items;
    }

    private static void writeOpenItems(Parcel dest, BitSet items) {
        if (dest == null || items == null) {
            return;
        }
        // Writes the count first and then each set index in ascending order. For example, bits {1,
        // 4} are written as 2, 1, 4.
        dest.writeInt(items.cardinality());
        int item = -1;
        // Starting from -1 makes the first search begin at bit 0. nextSetBit returns -1 when no
        // set bits remain.
        while ((item = items.nextSetBit(item + 1)) != -1) {
            dest.writeInt(item);
        }
    }

    public static class SavedState extends View.BaseSavedState {
        public BitSet openItems = null;
        /**
         * -1 stands for no open row.
         */
        public int lastOpenPosition = -1;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // Fields are read in the same order writeToParcel writes them: the super state, then
            // lastOpenPosition, then the open items.
            lastOpenPosition = in.readInt();
            openItems = readOpenItems(in);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(lastOpenPosition);
            writeOpenItems(dest, openItems);
        }

        /**
         * Parcelable requires this static CREATOR to rebuild SavedState from a parcel.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

    }

}
