package com.example.library.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the RecyclerBanner library (not on Maven Central), written from its callers: a
 * horizontal pager of the adapter's pages that turns to the next page every few seconds while
 * auto-playing, wrapping round to the first when cycling, with a "page/count" indicator.
 */
public class BannerLayout extends FrameLayout {

    private static final long INTERVAL_MS = 3000L;

    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final TextView indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable nextPage = this::showNextPage;
    private boolean autoPlaying = true;
    private boolean cyclePlay = true;
    private int currentPage;
    private OnPageChangeListener pageChangeListener;

    /** Hears each turn of the page: the zero-based page shown and the page count. */
    public interface OnPageChangeListener {
        void onPageChanged(int index, int size);
    }

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int first = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (first >= 0) {
                        currentPage = first;
                        updateIndicator();
                    }
                }
            }
        });
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new TextView(context);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
        currentPage = 0;
        updateIndicator();
        schedule();
    }

    public void setAutoPlaying(boolean autoPlaying) {
        this.autoPlaying = autoPlaying;
        schedule();
    }

    public void setCyclePlay(boolean cyclePlay) {
        this.cyclePlay = cyclePlay;
    }

    public void setShowIndicator(boolean showIndicator) {
        indicator.setVisibility(showIndicator ? VISIBLE : GONE);
    }

    /** Goes back to the first page and restarts the timer. */
    public void a() {
        currentPage = 0;
        recyclerView.scrollToPosition(0);
        updateIndicator();
        schedule();
    }

    /** Sets the listener that hears each turn of the page. */
    public void a(OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    private int pageCount() {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private void schedule() {
        handler.removeCallbacks(nextPage);
        if (autoPlaying && pageCount() > 1 && isAttachedToWindow()) {
            handler.postDelayed(nextPage, INTERVAL_MS);
        }
    }

    private void showNextPage() {
        int count = pageCount();
        if (count > 1) {
            int next = currentPage + 1;
            if (next >= count) {
                next = cyclePlay ? 0 : currentPage;
            }
            currentPage = next;
            recyclerView.smoothScrollToPosition(next);
            updateIndicator();
        }
        schedule();
    }

    private void updateIndicator() {
        int count = pageCount();
        indicator.setText(count == 0 ? "" : (currentPage + 1) + "/" + count);
        if (pageChangeListener != null && count > 0) {
            pageChangeListener.onPageChanged(currentPage, count);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }
}
