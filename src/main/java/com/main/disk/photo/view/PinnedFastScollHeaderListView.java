package com.main.disk.photo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;

/**
 * List that draws the current section's header pinned at the top, pushed up as the next header
 * arrives. The adapter must implement SectionedListAdapter.
 */
public class PinnedFastScollHeaderListView extends MyScrollbarListview implements AbsListView.OnScrollListener {

    private SectionedListAdapter sectionAdapter;
    // scroll listener passed to us for our own listening
    private OnScrollListener scrollListener;
    // the currently pinned header view
    private View pinnedHeaderView;
    private float headerOffset;

    private int widthMode;
    private int heightMode;

    // View type of the pinned header
    private int pinnedSection = 0;

    private boolean pinHeaders = true;

    // Section of the last measured header view
    private int pinnedPosition = 0;

    public PinnedFastScollHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The list listens to itself; outside listeners set through setOnScrollListener are only
        // stored and forwarded.
        super.setOnScrollListener(this);
    }

    public PinnedFastScollHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public PinnedFastScollHeaderListView(Context context) {
        super(context, null);
        super.setOnScrollListener(this);
    }

    /**
     * Pin headers or not
     * @param pinHeaders boolean
     */
    public void setPinHeaders(boolean pinHeaders) {
        this.pinHeaders = pinHeaders;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        pinnedHeaderView = null;
        // A non-SectionedListAdapter throws ClassCastException. The old pinned view is dropped so
        // it is not drawn for the new adapter.
        sectionAdapter = (SectionedListAdapter) adapter;
        super.setAdapter(adapter);
    }

    /**
     * When scrolling we have to:
     *  1) Find the currently pinned header
     *  2) Move the next header accordingly
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // no adapter, no sections, or no headers, done
        if (sectionAdapter == null || sectionAdapter.getCount() == 0 || !pinHeaders ||
                firstVisibleItem < getHeaderViewsCount()) {
            // Nothing is pinned: reset state and make rows visible again after rows were hidden
            // while pinning.
            pinnedHeaderView = null;
            headerOffset = 0f;
            for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
                View headerView = getChildAt(i);
                if (headerView != null) {
                    headerView.setVisibility(View.VISIBLE);
                }
            }
            return;
        }

        // adjust for any header views the list might have
        firstVisibleItem -= getHeaderViewsCount();
        // get the section that the list is at
        int section = sectionAdapter.getSectionForPosition(firstVisibleItem);

        // the cached header view is only reused while the header view type stays the same
        int viewType = sectionAdapter.getHeaderViewType(section);
        // get the current header view
        pinnedHeaderView = obtainHeaderView(section, pinnedSection == viewType ?
                pinnedHeaderView : null);

        // Also measures a reused header rebound in the same section; measureHeader does nothing
        // unless layout was requested.
        measureHeader(pinnedHeaderView);
        pinnedSection = viewType;
        headerOffset = 0f;
        // If the next section header reaches the pinned header, translate the top header
        for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
            if (sectionAdapter.isSectionHeader(i)) {

                View nextHeaderView = getChildAt(i - firstVisibleItem);
                float headerTop = nextHeaderView.getTop();
                float pinnedHeaderHeight = pinnedHeaderView.getMeasuredHeight();
                nextHeaderView.setVisibility(View.VISIBLE);
                // The next header overlaps the pinned one, so the pinned header shifts up.
                // Example: next header top 30 and height 40 gives offset -10.
                if (pinnedHeaderHeight >= headerTop && headerTop > 0) {
                    headerOffset = headerTop - nextHeaderView.getHeight();
                } else if (headerTop <= 0) {
                    // A header at or above the top lies under the pinned copy, so the row is
                    // hidden to avoid drawing it twice.
                    nextHeaderView.setVisibility(View.INVISIBLE);
                }
            }
        }

        invalidate();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * Get the header view at the indicated position. Will create or
     * re-use a cached header at that position
     * @param position int
     * @param convertView View
     * @return View
     */
    private View obtainHeaderView(int position, View convertView) {
        // Re-measure only for a new section or a fresh view; pinnedPosition holds the section last
        // measured.
        boolean initLayout = position != pinnedPosition || convertView == null;
        View headerView = sectionAdapter.getHeaderView(position, convertView, this);
        if (initLayout) {
            measureHeader(headerView);
            pinnedPosition = position;
        }
        return headerView;
    }

    /**
     * measureHeader
     * @param headerView View
     */
    private void measureHeader(View headerView) {
        if (headerView.isLayoutRequested()) {
            // Width uses the list width with the mode from the last onMeasure; height is exact
            // when layout params fix it, else unspecified.
            int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), widthMode);
            ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
            int heightSpec;
            if (layoutParams != null && layoutParams.height > 0) {
                heightSpec = MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.EXACTLY);
            } else {
                heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            headerView.measure(widthSpec, heightSpec);
            // The header is not a child of this list, so it is laid out by hand at 0,0 before
            // being drawn.
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawScrollPanel(canvas);
        if (sectionAdapter == null || !pinHeaders || pinnedHeaderView == null) {
            return;
        }
        int saveCount = canvas.save();
        canvas.translate(0, headerOffset);
        // Clip to the header's height so the translated header draws only its own band.
        canvas.clipRect(0, 0, getWidth(), pinnedHeaderView.getMeasuredHeight());
        pinnedHeaderView.draw(canvas);
        canvas.restoreToCount(saveCount);
        drawScrollPanel(canvas);

    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        widthMode = MeasureSpec.getMode(widthMeasureSpec);
        heightMode = MeasureSpec.getMode(heightMeasureSpec);
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        super.setOnItemClickListener(itemClickListener);
    }

    public void setOnItemLongClickListener(ItemLongClickListener itemLongClickListener) {
        super.setOnItemLongClickListener(itemLongClickListener);
    }
}
