package com.main.world.legend.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

/**
 * Wraps a scrolling list (its first child) and shows a back-to-top button while the list has been
 * scrolled down by more than one screen; a click scrolls the list back to its top.
 */
public class AutoScrollBackLayout extends FrameLayout {
    static final boolean DEBUG = false;
    boolean debug = DEBUG;

    View scrollableView;
    ImageView backView;
    AutoScrollListener2 scrollListener;
    int showScrollDistance;
    private int marginBottom;

    final Runnable hiddenRunnable = () -> show(false);
    final Runnable scrollBackRunnable = () -> show(false);

    public AutoScrollBackLayout(Context context) {
        super(context);
    }

    public AutoScrollBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollBackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
        if (backView != null) {
            ((LayoutParams) backView.getLayoutParams()).bottomMargin = marginBottom;
            backView.requestLayout();
        }
    }

    /** Binds the back-to-top button to the first child, the scrolling list. */
    public void init() {
        if (getChildCount() == 0) {
            return;
        }
        View child = getChildAt(0);
        if (child == scrollableView) {
            return;
        }
        scrollableView = child;
        scrollListener = new AutoScrollListener2(this);
        if (backView == null) {
            backView = new ImageView(getContext());
            backView.setImageResource(android.R.drawable.arrow_up_float);
            int margin = (int) (16 * getResources().getDisplayMetrics().density);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
            lp.rightMargin = margin;
            lp.bottomMargin = marginBottom > 0 ? marginBottom : margin;
            backView.setVisibility(View.GONE);
            backView.setOnClickListener(new ScrollBackClickListener(this));
            addView(backView, lp);
        }
        if (scrollableView instanceof AbsListView) {
            AbsListView listView = (AbsListView) scrollableView;
            AbsListView.OnScrollListener original = readScrollListener(listView);
            if (original == null) {
                original = new AutoScrollListener(this);
            }
            listView.setOnScrollListener(new ScrollListenerProxy(this, original).createProxy());
        } else if (scrollableView instanceof RecyclerView) {
            ((RecyclerView) scrollableView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    scrollListener.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    int first = recyclerView.getChildCount() > 0 ? recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0)) : 0;
                    scrollListener.onScrolled(recyclerView, Math.max(first, 0), recyclerView.getChildCount(),
                            recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount());
                }
            });
        }
    }

    private static AbsListView.OnScrollListener readScrollListener(AbsListView listView) {
        try {
            Field field = AbsListView.class.getDeclaredField("mOnScrollListener");
            field.setAccessible(true);
            return (AbsListView.OnScrollListener) field.get(listView);
        } catch (Exception e) {
            return null;
        }
    }

    /** Scrolled distance in pixels, estimated from the first visible position and its row height. */
    int computeScrollDistance(int firstVisibleItem) {
        if (!(scrollableView instanceof android.view.ViewGroup)) {
            return scrollableView == null ? 0 : scrollableView.getScrollY();
        }
        android.view.ViewGroup group = (android.view.ViewGroup) scrollableView;
        if (group.getChildCount() == 0) {
            return 0;
        }
        View first = group.getChildAt(0);
        return firstVisibleItem * first.getHeight() - first.getTop();
    }

    void show(boolean show) {
        if (backView != null) {
            backView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        showScrollDistance = h;
    }

    /** Hides the button, as after the list has been reset to its top. */
    public void reset() {
        removeCallbacks(hiddenRunnable);
        show(false);
    }

    public void setup() {
        init();
    }

    public void attach() {
        init();
    }

    public void initBackToTop() {
        init();
    }

    public void start() {
        init();
    }

    public void startAutoScroll() {
        init();
    }

    public void bindScrollView() {
        init();
    }

    public void bindScrollBack() {
        init();
    }

    public void enableScrollBack() {
        init();
    }

    public void initScrollBack() {
        init();
    }

    public void setupScrollBack() {
        init();
    }

    public void setupAutoScrollBack() {
        init();
    }

    public void scrollBack() {
        if (scrollableView != null) {
            new ScrollBackClickListener(this).onClick(this);
        }
    }

    public void resetScrollBack() {
        reset();
    }

    public void resetScroll() {
        reset();
    }
}
