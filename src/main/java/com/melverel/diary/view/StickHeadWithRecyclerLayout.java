/*
 * Combines a pull-to-refresh RecyclerView with a sticky group header that floats over the list, a
 * footer for paging and a floating action button. Construction reads two style flags, inflates and
 * binds the views, and wires refresh and button clicks to StickHeadListener. A scroll listener
 * drives the rest. When the list settles at its end it requests the next page. On each scroll step
 * it moves and retitles the header from the adapter's groups, swaps the header for pull-to-refresh
 * at the top, and shows or hides the button by scroll direction. Touch interception uses the
 * list's edges to decide whether an ancestor may take a vertical drag.
 */
package com.melverel.diary.view;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewConfigurationCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.androidclient.AppResources;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.utils.CircleLog;
import com.oblefen.androidclient.circle.view.FloatingActionButton;
import com.oblefen.androidclient.view.CommonFooterView;
import com.melverel.diary.adapter.BaseAdapter2;
import com.melverel.diary.adapter.DiaryBaseAdapter;
import com.melverel.diary.model.DiaryGroup;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class StickHeadWithRecyclerLayout extends FrameLayout {


    /**
     * onFtvClick fires on floating button clicks; onRefresh follows a pull gesture and onLoadMore
     * follows the list settling at its end.
     */
    public interface StickHeadListener {
        void onRefresh();

        void onLoadMore();

        void onFtvClick();
    }

    public enum LoadState {
        RESET, LOADING, HIDE, NONE
    }

    public enum RefreshState {
        NONE, REFRESH
    }

    @BindView(R.id.header_container)
    FrameLayout mHeadContainer;
    @BindView(R.id.pull_to_refresh_view)
    SwipeRefreshLayout mPullToRefreshLayout;
    @BindView(R.id.list)
    RecyclerView mListView;
    @BindView(R.id.float_post_btn)
    FloatingActionButton ftvButton;


    private StickHeadListener listener;
    private CommonFooterView footerView;


    TextView headerText;
    LoadState loadState = LoadState.RESET;
    RefreshState refreshState = RefreshState.NONE;
    /**
     * Read from the style in applyStyle before initView uses it for the button's initial
     * visibility. It also decides whether scrolling shows or hides the button.
     */
    boolean ftvButtonVisible = true;
    /**
     * When false, the header is hidden and pull-to-refresh is disabled from construction, and
     * onScrolled leaves both alone.
     */
    boolean stickHeadEnabled = true;


    Context context;
    int touchSlop; // 是否可以拖拽系统常量
    /**
     * Captured from the list on the first scroll-state change; onScrolled does nothing useful
     * until then.
     */
    BaseAdapter2 stickyAdapter;
    /**
     * Adapter position used for the header title; updated only in updateStickyHead, when the
     * list's first visible item changes.
     */
    int firstVisiblePosition;
    LinearLayoutManager layoutManager;
    /**
     * Header height, re-measured on every scroll-state change and used to push the header up as
     * the next group row approaches.
     */
    int headHeight;


    /**
     * Only constructors that take an AttributeSet exist, so creation goes through an XML layout or
     * an explicit attribute set.
     */
    public StickHeadWithRecyclerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickHeadWithRecyclerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        applyStyle(attrs);
        initView();
        setLoadState(LoadState.RESET);
    }

    @Override
    protected void onFinishInflate() {

        super.onFinishInflate();

    }

    public SwipeRefreshLayout getRefreshLayout() {
        return mPullToRefreshLayout != null ? mPullToRefreshLayout : null;
    }

    public void setFtvButtonVisible(boolean isVisible) {

        this.ftvButtonVisible = isVisible;

        ftvButton.setVisibility(isVisible ? VISIBLE : GONE);

    }

    public RecyclerView getListView() {
        return mListView != null ? mListView : null;


    }

    /**
     * Mirrors the state on the footer; only RESET lets canLoadMore pass again.
     */
    public void setLoadState(LoadState loadState) {// 设置加载更多视图显示状态


        this.loadState = loadState;
        switch (this.loadState) {
            case RESET:
                footerView.showResetState();
                break;
            case LOADING:
                footerView.showLoading();
                break;
            case HIDE:
                footerView.hideFooter();
                break;
            case NONE:
                footerView.showEmpty();
                break;
        }
    }

    public void setRefreshState(RefreshState refreshState) {
        // Evaluated before the field changes, because canRefresh needs the previous refreshState
        // to be NONE.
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

    public void setListener(StickHeadListener listener) {
        this.listener = listener;
    }

    private void applyStyle(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.StickHeadWithRecyclerStyle);


        // Index 0 of the styleable array controls button visibility and index 1 the sticky header;
        // both default to true when not set.
        ftvButtonVisible = typedArray.getBoolean(0, true);
        stickHeadEnabled = typedArray.getBoolean(1, true);
        typedArray.recycle();
    }

    private void initView() {

        // Inflation and binding must come first, since every line below dereferences a bound view.
        inflate(context, R.layout.layout_of_stickrecycleview, this);
        ButterKnife.bind(this);

        // 触移动数据缓存变化侦测区域
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(context));

        initScrollListener();
        footerView = new CommonFooterView(context);

        ftvButton.setVisibility(ftvButtonVisible ? VISIBLE : GONE);
        ftvButton.setOnClickListener(view -> {
            if (listener != null) {
                listener.onFtvClick();
            }

        });

        // With the flag off there is no header and no pull-to-refresh. The stickHeadEnabled check
        // in onScrolled keeps them that way.
        if (!stickHeadEnabled) {
            mHeadContainer.setVisibility(GONE);
            mPullToRefreshLayout.setEnabled(false);
        }


        mPullToRefreshLayout.setOnRefreshListener(() -> {

            if (listener != null) {
                listener.onRefresh();
            }

        });

        mListView.setItemAnimator(new DefaultItemAnimator());

        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false);

        mListView.setLayoutManager(layoutManager);

    }

    public void setAdapter(DiaryBaseAdapter adapter){
        adapter.setFooterView(footerView);
        mListView.setAdapter(adapter);

    }


    /**
     * Same gate as RecyclerRefreshLayout: no flagged refresh, state RESET, and the footer in its
     * reset state.
     */
    public boolean canLoadMore() {
        return refreshState != RefreshState.REFRESH
                && loadState == LoadState.RESET && footerView.isResetState();
    }

    public boolean canRefresh() {
        return loadState != LoadState.LOADING && refreshState == RefreshState.NONE &&
                !mPullToRefreshLayout.isRefreshRunning();

    }


    /**
     * 初始化添加对列表滚动状态监听器,用于header头部更新和底部加载更多
     */
    private void initScrollListener() {


        if (mListView != null) {
            //使用RecyclerView.OnScrollListener对底部加载更多作处理
            mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // Measured here because the header's size is only known after layout.
                    headHeight = mHeadContainer.getHeight();

                    RecyclerView.Adapter adapter2 = mListView.getAdapter();
                    // Only a BaseAdapter2 supplies the groups and item types the header needs. Any
                    // other adapter leaves stickyAdapter as it was.
                    if (adapter2 instanceof BaseAdapter2) {
                        stickyAdapter = (BaseAdapter2) adapter2;

                    }



                    int lastItemPosition = layoutManager.findLastVisibleItemPosition();

                    // Example: with 30 items the trigger needs item 29 visible and the scroll
                    // idle. The request is sent, then the footer switches to loading.
                    if (lastItemPosition == (layoutManager.getItemCount() - 1) && newState == RecyclerView.SCROLL_STATE_IDLE && listener != null) {
                        if (canLoadMore()) {
                            listener.onLoadMore();
                            setLoadState(LoadState.LOADING);
                        }
                    }


                }

                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    super.onScrolled(view, dx, dy);
                    // All three must be ready. Before the first scroll-state change stickyAdapter
                    // is null, so this branch only logs.
                    if (mHeadContainer != null && stickyAdapter != null && layoutManager != null) {

                        //粘着头部作显示或隐藏处理

                        updateHeadText(firstVisiblePosition);

                        if (stickHeadEnabled) {
                            // Item 0 fully visible, with the first child's top at or below the
                            // list top, means the list sits at its very start. The floating header
                            // then hides and pull-to-refresh takes over. Anywhere else the header
                            // shows and pull-to-refresh is off, so a pull cannot start mid-list.
                            if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0 && view.getChildAt(0).getTop() >= 0) {
                                mHeadContainer.setVisibility(GONE);
                                mPullToRefreshLayout.setEnabled(true);
                            } else {
                                mHeadContainer.setVisibility(VISIBLE);
                                mPullToRefreshLayout.setEnabled(false);
                            }

                        }


                        updateStickyHead(dy);
                        if (ftvButtonVisible) {//控制显示隐藏 FloatingActionButton
                            // A negative dy means the content is scrolling back toward the start,
                            // which shows the button; any other step, including zero, hides it.
                            if (dy < 0) {
                                ftvButton.show();
                            } else {
                                ftvButton.hide();
                            }
                        }
                    } else {
                        CircleLog.debug("StickHeadWithRecyclerLayout  onScrolled is null");
                    }
                }
            });

        }
    }

    /**
     * Pushes the header off as the next group row scrolls up beneath it. When the first visible
     * item changes, it re-anchors the header at the top and retitles it.
     */
    private void updateStickyHead(int dy) {

        View dateView = layoutManager.findViewByPosition(firstVisiblePosition + 1);

        if (dateView != null && stickyAdapter.getItemViewType(firstVisiblePosition + 1) == 0) {

            // View type 0 marks the next row as a group row. Example: with headHeight 120 and that
            // row's top at 80, the header moves to -40 and slides up in step with the row; at a
            // top of 150 it stays at 0.
            if (dateView.getTop() <= headHeight) {
                mHeadContainer.setY(dateView.getTop() - headHeight);
            } else {
                mHeadContainer.setY(0);
            }
            updateHeadText(firstVisiblePosition);

        }


        // Compares the cached position with the layout's current first item. On a change, the
        // header snaps back to 0 and its title follows the new first item.
        if (firstVisiblePosition != layoutManager.findFirstVisibleItemPosition()) {//如果firstVisiblePosition发生变化


            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

            mHeadContainer.setY(0);
            // When scrolling up, the title comes from the item after the new first one; otherwise
            // it comes from the first item itself.
            if (dy < 0) {
                updateHeadText(firstVisiblePosition + 1);
            } else {
                updateHeadText(firstVisiblePosition);
            }


        }


    }

    private void updateHeadText(int firstVisiblePosition) {

        // The title comes from the group the adapter maps this position to; the text is set only
        // when headerText is not null.
        DiaryGroup group = stickyAdapter.getGroup(firstVisiblePosition);

        if (headerText != null) headerText.setText(group.getTitle());

    }


    /**
     * Every nested-scroll override below forwards to this helper, which tracks the
     * nested-scrolling parent for this view.
     */
    private NestedScrollingChildHelper nestedHelper = new NestedScrollingChildHelper(this);


    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedHelper.setNestedScrollingEnabled(enabled);
    }


    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedHelper.isNestedScrollingEnabled();
    }


    @Override
    public boolean startNestedScroll(int axes) {
        return nestedHelper.startNestedScroll(axes);
    }


    @Override
    public void stopNestedScroll() {
        nestedHelper.stopNestedScroll();
    }


    @Override
    public boolean hasNestedScrollingParent() {
        return nestedHelper.hasNestedScrollingParent();
    }


    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return nestedHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }


    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestedHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }


    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }


    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedHelper.dispatchNestedPreFling(velocityX, velocityY);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {


        return super.dispatchTouchEvent(ev);
    }

    /**
     * 开始横坐标
     */
    float touchDownX;
    /**
     * 开始纵坐标
     */
    float touchDownY;


    /**
     * Cleared when the list rests at its top or bottom edge so the parent may take the drag; set
     * back to true at the start of each press.
     */
    boolean canScroll = true;


    /**
     * On a press it records the start point and clears canScroll if item 0 or the last real item
     * is fully visible. On each move it compares the current Y with the press Y. A downward drag
     * at the top, or an upward drag at the bottom, clears canScroll; any other move sets it.
     */
    private void updateCanScroll(MotionEvent ev) {

        switch (ev.getAction()) {
            // 手指按下
            case MotionEvent.ACTION_DOWN:
                touchDownX = ev.getX();
                touchDownY = ev.getY();
                canScroll = true;

                if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    canScroll = false;
                }

                // With the footer hidden, the last real item is one before the final position.
                // Example: 20 items with loadState HIDE give lastItem 18; otherwise it is 19.
                int lastItem = loadState == LoadState.HIDE ? layoutManager.getItemCount() - 2 : layoutManager.getItemCount() - 1;

                if (layoutManager.findLastCompletelyVisibleItemPosition() == lastItem) {
                    canScroll = false;
                    CircleLog.debug("canScroll " + canScroll);
                }
                break;
            case MotionEvent.ACTION_MOVE:

                float moveY = ev.getY() - touchDownY;

                CircleLog.debug("moveY " + moveY);

                CircleLog.debug("manager.getItemCount() " + layoutManager.getItemCount());
                CircleLog.debug("manager.findLastCompletelyVisibleItemPosition() " + layoutManager.findLastCompletelyVisibleItemPosition());

                int lastItem2 = loadState == LoadState.HIDE ? layoutManager.getItemCount() - 2 : layoutManager.getItemCount() - 1;
                // A positive moveY is the finger moving down, pulling past the top edge; a
                // negative one pushes past the bottom.
                if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0 && moveY > 0) {
                    canScroll = false;
                    CircleLog.debug("canScroll " + canScroll);
                } else if (layoutManager.findLastCompletelyVisibleItemPosition() == lastItem2 && moveY < 0) {
                    canScroll = false;
                    CircleLog.debug("canScroll " + canScroll);
                } else {
                    canScroll = true;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Stays false on every path, so this layout never takes the gesture away from its children
        // itself.
        boolean result = false ;
        CircleLog.debug("onInterceptTouchEvent  1111111111111 " + canScroll);
        updateCanScroll(ev);
        // A move at an edge in the drag direction lets the parent
        // intercept. In every other case the parent is told not to intercept, and the list keeps
        // the event.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && (!canScroll) ) {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        } else {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            result = false;

        }
        return result;

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Returns false so touches the children do not handle are passed back up instead of being
        // consumed here.
        return false;


    }


    /**
     * Overwritten by updateCanScroll on the next press or move.
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }


}
