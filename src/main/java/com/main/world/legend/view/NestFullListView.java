/*
 * Lays out adapter items inside a LinearLayout without recycling them. In list mode items are
 * stacked one per child; in grid mode they are grouped into horizontal rows of equal-weight cells.
 * setAdapter calls refreshViews, which clears the item views and then, for each position, takes a
 * ViewHolder cached by view type, sets its click listener, binds it and adds it if it has no
 * parent. In grid mode a new row starts every `columns` items, and the last row is padded with
 * empty views. Mode, column count and spacings are read from styled attributes in the constructor.
 */
package com.main.world.legend.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.oblefen.androidclient.AppStyleables;
import com.oblefen.androidclient.R;

import java.util.List;

/**
 * 支持嵌套的ListView，可按列表或网格模式排列
 */
public class NestFullListView extends LinearLayout {

    /**
     * These are the values of the mode attribute: 0 stacks items directly as children, 1 groups
     * them into rows.
     */
    private static final int ITEM_TYPE_LIST = 0;
    private static final int ITEM_TYPE_GRID = 1;

    ItemAdapter adapter;
    NestedItemClickListener onItemClickListener;

    private SparseArray<ViewHolder> holderCache; // 缓存已创建的项（相同viewType的item直接返回，而不是重新创建）
    private List<View> footerViews; // 底部View
    private LayoutInflater inflater;

    private LinearLayout currentRow; // 当前行
    private int columns; // 列数
    private int itemSpacing; // 水平间隔
    private int rowSpacing;  // 垂直间隔
    private int mode; // 平铺模式

    public NestFullListView(Context context) {
        this(context, null);
    }

    public NestFullListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestFullListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppStyleables.NestFullListView, defStyleAttr, 0);
        // The indices are positions in the AppStyleables.NestFullListView array. Mode defaults to
        // list, columns to 2 and both spacings to 0.
        mode = typedArray.getInt(1, 0);
        columns = typedArray.getInt(0, 2);
        itemSpacing = typedArray.getDimensionPixelOffset(2, 0);
        rowSpacing = typedArray.getDimensionPixelOffset(3, 0);
        typedArray.recycle();
        init(context);
    }

    private void init(Context context) {
        inflater = LayoutInflater.from(context);
        holderCache = new SparseArray<>();
        // Grid mode stacks its rows vertically. List mode keeps whatever orientation the
        // LinearLayout constructor set.
        if (ITEM_TYPE_GRID == mode) {
            setOrientation(VERTICAL);
        }
    }

    public void setAdapter(ItemAdapter adapter) {
        this.adapter = adapter;
        refreshViews();
    }

    private void refreshViews() {
        // A null adapter, a null list and an empty list all clear the item views and return early,
        // so padRow never runs with zero items.
        if (adapter == null || adapter.getItems() == null || adapter.getItems().isEmpty()) {
            removeAllItemViews();
            return;
        }

        final int count = adapter.getItems().size();
        prepareChildren(count);

        for (int i = 0; i < count; i++) {
            // Entries that are not ListItem are skipped but still count in count and i. Row breaks
            // and padding therefore use the raw list positions.
            if (!(adapter.getItems().get(i) instanceof ListItem)) continue;

            final ViewHolder viewHolder = getOrCreateHolder((ListItem) adapter.getItems().get(i));
            setItemClick(i, viewHolder);

            adapter.bindViewHolder(i, viewHolder);
            // A holder whose view already has a parent is only rebound, not added again, because a
            // View can have only one parent.
            if (isAttached(viewHolder)) continue;

            addItemView(i, viewHolder);
        }

        padRow(count);
    }

    /**
     * 将ItemView添加到视图
     */
    private void addItemView(int i, ViewHolder viewHolder) {
        if (ITEM_TYPE_LIST == mode) {
            // In list mode the index equals the number of non-footer children, so the item goes in
            // just before any footer views.
            addView(viewHolder.getView(), getChildCountExcludeFooter()); // 将项View添加到FooterView前面
            return;
        }

        // With columns 3, positions 0, 3 and 6 each open a new row. Every row after the first gets
        // rowSpacing as its top margin.
        if (i % columns == 0) {
            currentRow = new LinearLayout(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            if (i > 0) {
                lp.topMargin = rowSpacing;
            }
            currentRow.setLayoutParams(lp);
            currentRow.setOrientation(HORIZONTAL);
            addView(currentRow, getChildCount() - getFooterCount());
        }
        addToRow(viewHolder.getView());
    }

    /**
     * 添加View到当前行
     */
    private void addToRow(View view) {
        if (currentRow == null)
            return;

        // The cast needs LinearLayout params. Views inflated with this as root and views from
        // createEmptyView both have them. Weight 1 splits the row width equally among its cells.
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        lp.weight = 1;
        currentRow.addView(view);
    }

    /**
     * 最后一行如果不满，则填充空布局
     */
    private void padRow(int counts) {
        if (ITEM_TYPE_GRID != mode || counts % columns <= 0) {
            return;
        }

        // For example, 7 items in 3 columns gives 7 % 3 = 1, so 3 - 1 = 2 empty views fill the
        // last row.
        int remainder = columns - counts % columns; // 最后一行余下的格数
        if (remainder <= 0) {
            return;
        }

        for (int i = 0; i < remainder; i++) {
            addToRow(createEmptyView()); // 给最后一行填充空布局
        }
    }

    private View createEmptyView() {
        View emptyView = new View(getContext());
        emptyView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        emptyView.setId(R.id.home_person_empty);
        return emptyView;
    }

    /**
     * 添加前清空已有的ItemView
     */
    private void prepareChildren(int counts) {
        removeAllItemViews();
    }

    /**
     * 获取或创建ViewHolder
     */
    private ViewHolder getOrCreateHolder(ListItem item) {
        ViewHolder viewHolder;
        if (holderCache.get(item.getViewType()) != null) {
            viewHolder = holderCache.get(item.getViewType());
        } else {
            // Inflating with this as root but without attaching gives the view LinearLayout
            // params, while leaving it free to go into a row or directly into this view. The
            // layout comes from adapter.getViewType().
            viewHolder = new ViewHolder(getContext(), inflater.inflate(adapter.getViewType(), this, false));
            holderCache.put(item.getViewType(), viewHolder);
        }

        return viewHolder;
    }

    private void setItemClick(final int position, ViewHolder viewHolder) {
        // The listener is replaced on every refresh, so a click reports the position captured at
        // the latest bind. Clicks are ignored while the listener or adapter is null.
        viewHolder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null && adapter != null) {
                    onItemClickListener.onItemClick(NestFullListView.this, view, position);
                }
            }
        });
    }

    /**
     * 移除所有ItemView
     */
    private void removeAllItemViews() {
        if (ITEM_TYPE_LIST == mode) {
            removeAllViews();
        } else {
            // Each row is emptied before the rows themselves are removed. This clears the parent
            // of the cached item views so they can be added to new rows.
            int count = getChildCount() - getFooterCount();
            for (int i = 0; i < count; i++) {
                View view = getChildAt(i);
                if (!(view instanceof ViewGroup)) {
                    continue;
                }
                ((ViewGroup) view).removeAllViews(); // 每行内子控件全部移除
            }
            removeAllViews();
        }
    }


    private int getChildCountExcludeFooter() {
        if (ITEM_TYPE_LIST == mode) {
            return getChildCount() - getFooterCount();
        }

        int itemCount = 0;
        // In grid mode this counts the cells inside the rows rather than the rows, so the result
        // is an item count.
        int count = getChildCount() - getFooterCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view instanceof LinearLayout) {
                itemCount += ((LinearLayout) view).getChildCount();
            }
        }
        return itemCount;
    }

    /**
     * 判断View是否已add到视图
     */
    private boolean isAttached(ViewHolder viewHolder) {
        return viewHolder.getView().getParent() != null;
    }

    public int getFooterCount() {
        // A null footer list counts as zero footers.
        return footerViews != null ? footerViews.size() : 0;
    }

    public void setOnItemClickListener(NestedItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
