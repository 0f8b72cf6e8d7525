/*
 * Shows a vertical RecyclerView under a pull-to-refresh layout, with a sticky section header
 * floating over the list and a floating action button. Scroll callbacks drive most of it: coming
 * to rest on the last item starts load-more through the callback's onCreate. Each scroll step
 * repositions and retitles the header, allows pull-to-refresh only at the top, and shows or hides
 * the button by scroll direction. A pull goes to the callback's onResume and a button click to its
 * onPause. Touch interception tells the parent whether it may take the gesture, depending on
 * whether the list sits at an edge.
 */
package com.main.life.diary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.view.NestedScrollingChildHelper;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.common.view.CommonFooterView;
import com.main.life.diary.adapter.BaseRecyclerAdapter;
import com.main.life.diary.adapter.BaseStickHeadAdapter;
import com.main.life.diary.model.PagedDiaryModel;
import com.main.world.circle.format.CircleUtils;
import com.main.world.circle.view.FloatingActionButton;
import com.oblefen.androidclient.AppStyleables;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class StickHeadWithRecyclerLayout extends FrameLayout {
    Context context;
    @BindView(R.id.header_container)
    FrameLayout mHeadContainer;
    @BindView(R.id.pull_to_refresh_view)
    SwipeRefreshLayout mPullToRefreshLayout;
    @BindView(R.id.float_post_btn)
    FloatingActionButton ftvButton;
    @BindView(R.id.list)
    RecyclerView mListView;
    /**
     * Footer paging state, changed through setLoadState; HIDE also moves handleTouch's bottom-edge
     * target one position earlier.
     */
    LoadingState loadState = LoadingState.RESET;
    UpdateMode refreshState = UpdateMode.NONE;
    LinearLayoutManager layoutManager;
    /**
     * Also checked on every scroll step, so while false, scrolling neither shows nor hides the
     * button.
     */
    boolean ftvVisible = true;
    /**
     * Read in applyAttributes before initViews uses it; while false, onScrolled leaves the header
     * and pull-to-refresh alone.
     */
    boolean headVisible = true;
    int touchSlop;
    LifecycleCallback listener;
    private CommonFooterView footerView;
    TextView headerTitle;
    /**
     * Adapter position the sticky header was last placed for; updateStickHeader advances it to the
     * first visible item.
     */
    int firstVisiblePosition;
    /**
     * Taken from the attached adapter on each scroll-state change; until then, onScrolled returns
     * early.
     */
    BaseStickHeadAdapter stickAdapter;
    /**
     * Header container height, re-read on each scroll-state change and used as the push-up
     * distance in updateStickHeader.
     */
    int headHeight;
    float touchX;
    float touchY;
    /**
     * False when the list sits at an edge in the drag direction; handleTouch recomputes it on each
     * down and move event.
     */
    boolean canScroll = true;


    /**
     * Created in initViews; every nested-scrolling override delegates to it, so they rely on
     * initViews having run.
     */
    private NestedScrollingChildHelper scrollHelper;

    public StickHeadWithRecyclerLayout(Context context, AttributeSet attrs) {this(context, attrs, 0);}

    public StickHeadWithRecyclerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        applyAttributes(attrs);
        initViews();
        // Must follow initViews, which creates the footer that setLoadState updates.
        setLoadState(LoadingState.RESET);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public SwipeRefreshLayout getRefreshLayout() {
        if (mPullToRefreshLayout != null) {
            return mPullToRefreshLayout;
        }
        return null;
    }

    public void setFtvButtonVisible(boolean ftvVisible) {
        this.ftvVisible = ftvVisible;
        ftvButton.setVisibility(ftvVisible ? VISIBLE : GONE);
    }

    public RecyclerView getListView() {
        if (mListView != null) {
            return mListView;
        }
        return null;
    }

    public void setLoadState(LoadingState loadState) {
        this.loadState = loadState;
        switch (this.loadState) {
            case RESET:
                footerView.showReset();
                break;

            case LOADING:
                footerView.showLoading();
                break;

            case HIDE:
                footerView.hide();
                break;

            case NONE:
                footerView.showEmpty();
                break;
        }
    }

    /**
     * canRefresh is read before the field changes, so REFRESH shows the spinner only if the
     * previous mode was NONE, nothing is LOADING and the layout is not already refreshing. NONE
     * always hides the spinner.
     */
    public void setRefreshState(UpdateMode refreshState) {
        boolean refreshAllowed = canRefresh();
        this.refreshState = refreshState;
        switch (refreshState) {
            case NONE:
                mPullToRefreshLayout.setRefreshing(false);
                break;

            case REFRESH:
                if (refreshAllowed) {
                    mPullToRefreshLayout.setRefreshing(true);
                }
                break;
        }
    }

    public void setListener(LifecycleCallback listener) {
        this.listener = listener;
    }

    private void applyAttributes(AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, AppStyleables.StickHeadWithRecyclerStyle);
        // Index 1 holds the button flag and index 0 the header flag; each defaults to true when
        // the attribute is absent.
        ftvVisible = array.getBoolean(1, true);
        headVisible = array.getBoolean(0, true);
        array.recycle();
    }

    private void initViews() {
        inflate(context, R.layout.layout_of_stickrecycleview, this);
        // Must follow inflate, because the bound views are looked up in the inflated hierarchy.
        ButterKnife.bind(this);
        touchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
        addScrollListener();
        footerView = new CommonFooterView(context);
        scrollHelper = new NestedScrollingChildHelper(this);
        ftvButton.setVisibility(ftvVisible ? VISIBLE : GONE);
        ftvButton.setOnClickListener(this::onFloatButtonClick);
        // With the header turned off, pull-to-refresh starts disabled, and onScrolled never
        // re-enables it because that branch checks headVisible.
        if (!headVisible) {
            mHeadContainer.setVisibility(GONE);
            mPullToRefreshLayout.setEnabled(false);
        }
        // A pull reaches the callback as onResume; a button click reaches it as onPause.
        mPullToRefreshLayout.setOnRefreshListener(this::onLoadMore);
        mListView.setItemAnimator(new DefaultItemAnimator());
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        mListView.setLayoutManager(layoutManager);
    }

    private void onFloatButtonClick(View view) {
        if (listener != null) {
            listener.onPause();
        }
    }

    private void onLoadMore() {
        if (listener != null) {
            listener.onResume();
        }
    }

    public void setAdapter(BaseRecyclerAdapter adapter) {
        // The footer goes to the adapter through setHeaderView before the adapter is attached.
        adapter.setHeaderView(footerView);
        mListView.setAdapter(adapter);
    }

    /**
     * Load-more needs no reported refresh, a RESET field and a footer that reports reset itself;
     * LOADING, HIDE or NONE blocks it.
     */
    public boolean canLoadMore() {
        return refreshState != UpdateMode.REFRESH && loadState == LoadingState.RESET && footerView.isResetState();
    }

    public boolean canRefresh() {
        return loadState != LoadingState.LOADING && refreshState == UpdateMode.NONE && !mPullToRefreshLayout.isRefreshing();
    }

    private void addScrollListener() {
        if (mListView == null) {
            return;
        }
        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The header has been laid out by the time scrolling starts, so this height is
                // what updateStickHeader compares against.
                headHeight = mHeadContainer.getHeight();
                RecyclerView.Adapter adapter = mListView.getAdapter();
                if (adapter instanceof BaseStickHeadAdapter) {
                    stickAdapter = (BaseStickHeadAdapter) adapter;
                }
                // Requires the scroll to come to rest with the last adapter position visible; for
                // example, 30 items need last visible position 29.
                if (layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1 && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (listener != null) {
                        if (canLoadMore()) {
                            // The callback runs before LOADING is set, so any load state it sets
                            // synchronously is replaced by LOADING when it returns.
                            listener.onCreate();
                            setLoadState(LoadingState.LOADING);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Until a scroll-state change has cached a BaseStickHeadAdapter, scroll steps only
                // log and return.
                if (mHeadContainer == null || stickAdapter == null || layoutManager == null) {
                    CircleUtils.logDebug("StickHeadWithRecyclerLayout  onScrolled is null");
                    return;
                }
                // Uses the position from the previous step; updateStickHeader below advances it.
                bindHeaderText(firstVisiblePosition);
                if (headVisible) {
                    // At the very top (item 0 fully visible and the first child not shifted above
                    // the list's top), the sticky header is hidden and pull-to-refresh is enabled.
                    // Anywhere else the header shows and pull-to-refresh is disabled, so a pull
                    // refreshes only from the top.
                    if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0 && recyclerView.getChildAt(0).getTop() >= 0) {
                        mHeadContainer.setVisibility(GONE);
                        mPullToRefreshLayout.setEnabled(true);
                    } else {
                        mHeadContainer.setVisibility(VISIBLE);
                        mPullToRefreshLayout.setEnabled(false);
                    }
                }
                updateStickHeader(dy);
                if (ftvVisible) {
                    // An upward step (dy < 0) shows the button; any other step, including dy of 0,
                    // hides it.
                    if (dy < 0) {
                        ftvButton.show();
                    } else {
                        ftvButton.hide();
                    }
                }
            }
        });
    }

    /**
     * First applies the push-up from the next section start, then resets the header when the first
     * visible position changes.
     */
    private void updateStickHeader(int dy) {
        // Push the sticky header up while the next section's top item reaches it
        View view = layoutManager.findViewByPosition(firstVisiblePosition + 1);
        if (view != null && stickAdapter.getItemViewType(firstVisiblePosition + 1) == 0) {
            // Example: with headHeight 60 and the next section's top at 40, Y becomes -20, so the
            // header moves 20 px up; once that top is at 60 or more, the header sits at 0.
            if (view.getTop() <= headHeight) {
                mHeadContainer.setY(view.getTop() - headHeight);
            } else {
                mHeadContainer.setY(0);
            }
            bindHeaderText(firstVisiblePosition);
        }
        // When the first visible item changes, Y returns to 0 and the text is rebound: to the item
        // after the new first one on an upward step, otherwise to the new first one.
        if (firstVisiblePosition != layoutManager.findFirstVisibleItemPosition()) {
            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            mHeadContainer.setY(0);
            if (dy < 0) {
                bindHeaderText(firstVisiblePosition + 1);
            } else {
                bindHeaderText(firstVisiblePosition);
            }
        }
    }

    /**
     * The adapter item is fetched even when headerTitle is null; only the text update depends on
     * it.
     */
    final void bindHeaderText(int position) {
        PagedDiaryModel model = stickAdapter.getItem(position);
        if (headerTitle != null) {
            headerTitle.setText(model.getTitle());
        }
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        scrollHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return scrollHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return scrollHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        scrollHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return scrollHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return scrollHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return scrollHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return scrollHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return scrollHelper.dispatchNestedPreFling(velocityX, velocityY);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Only down and move events change canScroll; all other actions leave it as it was.
     */
    private void handleTouch(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                touchX = ev.getX();
                touchY = ev.getY();
                // On a down event, the list counts as unable to scroll when item 0 is fully
                // visible.
                canScroll = layoutManager.findFirstCompletelyVisibleItemPosition() != 0;
                // The bottom target is one position earlier in HIDE state: with 10 items it is 9,
                // or 8 in HIDE.
                int lastPosition = loadState == LoadingState.HIDE ? layoutManager.getItemCount() - 2 : layoutManager.getItemCount() - 1;
                if (layoutManager.findLastCompletelyVisibleItemPosition() == lastPosition) {
                    canScroll = false;
                    CircleUtils.logDebug("canScroll " + canScroll);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive moveY means the finger has moved down since the down event.
                float moveY = ev.getY() - touchY;
                CircleUtils.logDebug("moveY " + moveY);
                CircleUtils.logDebug("manager.getItemCount() " + layoutManager.getItemCount());
                CircleUtils.logDebug("manager.findLastCompletelyVisibleItemPosition() " + layoutManager.findLastCompletelyVisibleItemPosition());
                int lp = loadState == LoadingState.HIDE ? layoutManager.getItemCount() - 2 : layoutManager.getItemCount() - 1;
                // The list cannot scroll further when dragged past its top or its last item
                if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0 && moveY > 0) {
                    canScroll = false;
                    CircleUtils.logDebug("canScroll " + canScroll);
                    break;
                } else if (layoutManager.findLastCompletelyVisibleItemPosition() == lp && moveY < 0) {
                    canScroll = false;
                    CircleUtils.logDebug("canScroll " + canScroll);
                    break;
                }
                // Away from both edges, or moving away from the edge it sits at, the list can
                // scroll.
                canScroll = true;
                break;
            default:
                break;
        }
    }

    /**
     * Never intercepts; it only tells the parent whether it may, after handleTouch has updated
     * canScroll for this event. The log line shows the value from before that update.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        CircleUtils.logDebug("onInterceptTouchEvent  1111111111111 " + canScroll);
        handleTouch(ev);
        // At an edge, a move stays with the children (the pull-to-refresh layout) and the parent
        // may intercept again. Otherwise the parent is asked not to, which leaves the gesture to the list.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && !canScroll) {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        }
        // Down events also land here, so each gesture starts with the parent told not to
        // intercept.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }

    /**
     * Consumes nothing, so touches that reach this layout itself return to the parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return false;
    }

    /**
     * Holds only until the next down or move event, when handleTouch recomputes it.
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }
}
