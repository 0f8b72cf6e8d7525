/*
 * Wraps a vertical RecyclerView in a pull-to-refresh layout and keeps a footer view in step with
 * the paging state. A scroll listener watches for the list coming to rest on its last item. When
 * canLoadMore allows, it moves the footer to LOADING and calls the callback's onRefreshStart,
 * while a pull on the refresh layout calls the callback's onRefreshEnd. Callers report progress
 * through setLoadState and setRefreshState. canLoadMore and canRefresh read the same two state
 * fields, so a running load-more blocks refresh and a reported refresh blocks load-more.
 */
package com.main.life.diary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.common.view.CommonFooterView;
import com.main.life.diary.adapter.BaseRecyclerAdapter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.AppStyleables;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class RecyclerRefreshLayout extends FrameLayout {
    Context context;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;
    @BindView(R.id.pull_to_refresh_view)
    SwipeRefreshLayout mPullToRefreshLayout;

    @BindView(R.id.list)
    RecyclerView mListView;
    PullState loadState = PullState.RESET;
    /**
     * Mode last reported through setRefreshState; REFRESH blocks load-more in canLoadMore.
     */
    RefreshMode refreshState = RefreshMode.NONE;
    LinearLayoutManager layoutManager;
    boolean loadMoreEnabled = true;
    boolean refreshEnabled = true;
    boolean scrollBackEnabled = true;
    int touchSlop;
    RefreshCallback listener;
    BaseRecyclerAdapter adapter;
    /**
     * Created in initViews; setLoadState and canLoadMore both dereference it.
     */
    private CommonFooterView footerView;

    public RecyclerRefreshLayout(Context context) {this(context, null);}

    public RecyclerRefreshLayout(Context context, AttributeSet attrs) {this(context, attrs, 0);}

    public RecyclerRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        applyAttributes(attrs);
        initViews();
        // Must follow initViews, which creates the footer that this call updates.
        setLoadState(PullState.RESET);
    }

    public SwipeRefreshLayout getRefreshLayout() {
        if (mPullToRefreshLayout != null) {
            return mPullToRefreshLayout;
        }
        return null;
    }

    public RecyclerView getListView() {
        if (mListView != null) {
            return mListView;
        }
        return null;
    }

    public void setLoadState(PullState loadState) {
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
     * canRefresh is read before the field changes. So REFRESH starts the spinner only if the
     * previous mode was NONE, nothing is LOADING and the layout is not already spinning; calling
     * REFRESH twice in a row leaves the second call doing nothing. NONE always stops the spinner.
     */
    public void setRefreshState(RefreshMode refreshState) {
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

    public void setListener(RefreshCallback listener) {
        this.listener = listener;
    }

    private void applyAttributes(AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, AppStyleables.StickHeadWithRecyclerStyle);
        array.recycle();
    }

    private void initViews() {
        // Inflation must come before ButterKnife.bind, which finds the annotated views in this
        // hierarchy; every later step uses those fields.
        inflate(context, R.layout.layout_of_recyclerlayout, this);
        ButterKnife.bind(this);
        touchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
        addScrollListener();
        footerView = new CommonFooterView(context);
        // Nothing here changes refreshState; it stays as it was until the caller calls
        // setRefreshState.
        mPullToRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (listener != null) {
                    listener.onRefreshEnd();
                }
            }
        });
        mListView.setItemAnimator(new DefaultItemAnimator());
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        mListView.setLayoutManager(layoutManager);
        autoScrollBackLayout.enableScrollBack();
    }

    public void setAdapter(BaseRecyclerAdapter adapter) {
        // The footer is handed over through setHeaderView before the adapter is attached to the
        // list.
        adapter.setHeaderView(footerView);
        mListView.setAdapter(adapter);
    }

    /**
     * Any of LOADING, HIDE or NONE stops further load-more triggers until RESET is set again.
     */
    public boolean canLoadMore() {
        return refreshState != RefreshMode.REFRESH && loadState == PullState.RESET && footerView.isResetState();
    }

    public boolean canRefresh() {
        return loadState != PullState.LOADING && refreshState == RefreshMode.NONE && !mPullToRefreshLayout.isRefreshing();
    }

    private void addScrollListener() {
        if (mListView == null) {
            return;
        }
        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.Adapter adapter = mListView.getAdapter();
                // Load-more is only considered when a BaseRecyclerAdapter is attached.
                if (adapter instanceof BaseRecyclerAdapter) {
                    RecyclerRefreshLayout.this.adapter = (BaseRecyclerAdapter) adapter;
                    // Needs the scroll to stop with the last position visible: with 20 items, that
                    // is last visible position 19. With no items, both sides are -1, so an idle
                    // event on an empty list also qualifies.
                    if (layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1 && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (listener != null) {
                            if (canLoadMore()) {
                                // Switching to LOADING before the callback makes canLoadMore
                                // false, so further idle events at the bottom do not call it
                                // again, and leaves the callback free to reset it.
                                setLoadState(PullState.LOADING);
                                listener.onRefreshStart();
                            }
                        }
                    }
                }
            }
        });
    }

}
