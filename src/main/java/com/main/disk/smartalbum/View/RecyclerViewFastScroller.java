package com.main.disk.smartalbum.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Fast-scroll handle beside a RecyclerView: it follows the list while it scrolls, shows the
 * title (a date) of the first visible row when the adapter is a TitleProvider, hides itself
 * shortly after scrolling stops, and scrolls the list when dragged. Scroll offsets are also passed
 * to an OnScrollPositionListener.
 */
public class RecyclerViewFastScroller extends FrameLayout {

    /** How long the handle stays after the list stops, in milliseconds. */
    private static final long HIDE_DELAY = 1500;

    private RecyclerView recyclerView;
    private View handle;
    private TextView titleView;
    private OnScrollPositionListener scrollListener;
    private final FastScrollerHandler handler = new FastScrollerHandler(this);
    /** Distance scrolled since the count was last reset. */
    private int scrollCount;

    public RecyclerViewFastScroller(Context context) {
        super(context);
    }

    public RecyclerViewFastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewFastScroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Inflates the handle layout; titleId is its text view, handleId the part that is dragged. */
    @SuppressLint("ClickableViewAccessibility")
    public void setScrollViews(int layoutId, int titleId, int handleId) {
        removeAllViews();
        View content = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(content);
        handle = content;
        titleView = content.findViewById(titleId);
        View dragView = content.findViewById(handleId);
        (dragView != null ? dragView : content).setOnTouchListener((v, event) -> onHandleTouch(event));
        handle.setVisibility(View.INVISIBLE);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                scrollCount += dy;
                if (scrollListener != null) {
                    scrollListener.onScroll(dy);
                }
                if (dy != 0) {
                    handler.removeMessages(2);
                    handler.sendEmptyMessage(1);
                }
                updateHandle();
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    handler.sendEmptyMessageDelayed(2, HIDE_DELAY);
                }
            }
        });
    }

    public void setOnRecyclerViewScrollListener(OnScrollPositionListener listener) {
        this.scrollListener = listener;
    }

    public void setScrollCount(int scrollCount) {
        this.scrollCount = scrollCount;
    }

    void showFastScroll() {
        if (handle != null) {
            handle.setVisibility(View.VISIBLE);
        }
    }

    void hideFastScroll() {
        if (handle != null) {
            handle.setVisibility(View.INVISIBLE);
        }
    }

    private void updateHandle() {
        if (recyclerView == null || handle == null) {
            return;
        }
        int range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
        float fraction = range <= 0 ? 0f : recyclerView.computeVerticalScrollOffset() / (float) range;
        handle.setY(fraction * (getHeight() - handle.getHeight()));
        updateTitle();
    }

    private void updateTitle() {
        if (titleView == null || !(recyclerView.getAdapter() instanceof TitleProvider)) {
            return;
        }
        View first = recyclerView.getChildCount() > 0 ? recyclerView.getChildAt(0) : null;
        int position = first == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(first);
        if (position != RecyclerView.NO_POSITION) {
            titleView.setText(((TitleProvider) recyclerView.getAdapter()).getTitle(position));
        }
    }

    private boolean onHandleTouch(MotionEvent event) {
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                handler.removeMessages(2);
                showFastScroll();
                float y = event.getRawY();
                int[] location = new int[2];
                getLocationOnScreen(location);
                float fraction = Math.max(0f, Math.min(1f, (y - location[1]) / (float) getHeight()));
                int count = recyclerView.getAdapter().getItemCount();
                recyclerView.scrollToPosition(Math.min(count - 1, (int) (fraction * count)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.sendEmptyMessageDelayed(2, HIDE_DELAY);
                return true;
            default:
                return false;
        }
    }
}
