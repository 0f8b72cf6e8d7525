package com.main.common.view.pinnedlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that draws the header of the top row's section pinned at the top, pushed up by the
 * next section's header as it arrives. Works with a {@link PinnedListAdapter}; with any other
 * adapter it is a plain list.
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    private OnScrollListener scrollListener;
    private PinnedListAdapter<?> pinnedAdapter;
    private View pinnedHeader;
    private int pinnedSection = -1;
    private int headerOffset;

    public PinnedHeaderListView(Context context) {
        super(context);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        pinnedAdapter = adapter instanceof PinnedListAdapter ? (PinnedListAdapter<?>) adapter : null;
        pinnedHeader = null;
        pinnedSection = -1;
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    /** Height of the header drawn pinned, 0 when none is. */
    public int getPinnedHeaderHeight() {
        return pinnedHeader == null ? 0 : pinnedHeader.getMeasuredHeight();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        updatePinnedHeader(firstVisibleItem - getHeaderViewsCount(), visibleItemCount);
    }

    private void updatePinnedHeader(int first, int visibleCount) {
        if (pinnedAdapter == null || pinnedAdapter.getCount() == 0 || first < 0) {
            pinnedHeader = null;
            return;
        }
        int section = pinnedAdapter.getSectionForPosition(first);
        if (section < 0) {
            pinnedHeader = null;
            return;
        }
        if (section != pinnedSection || pinnedHeader == null) {
            pinnedHeader = pinnedAdapter.getHeaderView(section, section == pinnedSection ? pinnedHeader : null, this);
            measureHeader(pinnedHeader);
            pinnedSection = section;
        }
        headerOffset = 0;
        for (int i = 1; i < visibleCount; i++) {
            int position = first + i;
            if (position < pinnedAdapter.getCount() && pinnedAdapter.isSectionHeader(position)) {
                View next = getChildAt(i);
                if (next != null && next.getTop() < pinnedHeader.getMeasuredHeight()) {
                    headerOffset = next.getTop() - pinnedHeader.getMeasuredHeight();
                }
                break;
            }
        }
        invalidate();
    }

    private void measureHeader(View header) {
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        header.measure(widthSpec, heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedHeader != null && getFirstVisiblePosition() >= getHeaderViewsCount()) {
            int save = canvas.save();
            canvas.translate(getPaddingLeft(), headerOffset);
            canvas.clipRect(0, 0, pinnedHeader.getMeasuredWidth(), pinnedHeader.getMeasuredHeight());
            pinnedHeader.draw(canvas);
            canvas.restoreToCount(save);
        }
    }

    /** The list's top y on screen. */
    public int getListTopYLocationOnScreen() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        return location[1];
    }
}
