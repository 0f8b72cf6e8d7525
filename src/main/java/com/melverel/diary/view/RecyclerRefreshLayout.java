/*
 * Wraps a vertical RecyclerView in a pull-to-refresh container and adds a footer that drives
 * paging. The constructor inflates and binds the child views, creates the footer and resets it,
 * and setAdapter hands that footer to the adapter. A pull gesture calls Listener.onRefresh.
 * Letting the list settle with its last item visible calls onLoadMore when canLoadMore allows it.
 * The loadState and refreshState fields gate each other, so callers must report progress back
 * through setLoadState and setRefreshState before the next request can start.
 */
package com.melverel.diary.view;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.core.view.ViewConfigurationCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.androidclient.AppResources;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.CommonFooterView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.diary.adapter.DiaryBaseAdapter;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class RecyclerRefreshLayout extends FrameLayout {




    public enum LoadState {
        RESET, LOADING, HIDE, NONE
    }

    public enum RefreshState {
        NONE, REFRESH
    }

    public interface Listener {
        void onRefresh();

        void onLoadMore();



    }

    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;
    @BindView(R.id.pull_to_refresh_view)
    SwipeRefreshLayout mPullToRefreshLayout ;
    @BindView(R.id.list)
    RecyclerView mListView;


    private Listener listener;
    private CommonFooterView footerView;// 底部视图



    /**
     * Starts as RESET so canLoadMore can pass the first time the list reaches its end.
     */
    LoadState loadState = LoadState.RESET;
    RefreshState refreshState = RefreshState.NONE;
    boolean refreshEnabled = true;
    boolean loadMoreEnabled = true;
    boolean autoLoadEnabled = true;
    Context context;
    int touchSlop; // 是否可以拖拽系统常量

    // 项目数据适配器
    DiaryBaseAdapter adapter;
    LinearLayoutManager  layoutManager;
    public RecyclerRefreshLayout(Context context) {
        this(context, null);
    }

    public RecyclerRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stored before applyStyle and initView, which both read this field.
        this.context = context;
        applyStyle(attrs);
        initView();
        // Needs footerView, which exists only after initView has run.
        setLoadState(LoadState.RESET);
    }

    public SwipeRefreshLayout getRefreshLayout() {
        // Returns the bound field, which is null once the binding has been cleared.
        return mPullToRefreshLayout != null ? mPullToRefreshLayout : null;
    }

    public RecyclerView getListView() {
        return mListView != null ? mListView : null;
    }


    /**
     * Records the state and mirrors it on the footer. RESET allows another load, LOADING shows
     * progress, HIDE hides the footer and NONE shows the empty footer.
     */
    public void setLoadState(LoadState loadState) {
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
        // Evaluated before the field is overwritten, because canRefresh requires refreshState to
        // still be NONE. A REFRESH request therefore starts the spinner only if no refresh or load
        // is already under way.
        boolean refreshAllowed = canRefresh();
        this.refreshState = refreshState;

        switch (refreshState) {
            case NONE:
                // Stops the spinner whatever the previous state was, so NONE always ends a refresh
                // visually.
                mPullToRefreshLayout.setRefreshing(false);
                break;
            case REFRESH:
                if (refreshAllowed) {
                    mPullToRefreshLayout.setRefreshing(true);
                }
                break;
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private void applyStyle(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.StickHeadWithRecyclerStyle);

        typedArray.recycle();
    }

    private void initView() {
        inflate(context, R.layout.layout_of_recyclerlayout, this);
        // Fills the @BindView fields; the lines below dereference them.
        ButterKnife.bind(this);

        // 触移动数据缓存变化侦测区域
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(context));

        // Registered before footerView exists; callbacks only arrive once the list scrolls, which
        // is after construction has finished.
        initScrollListener();


        footerView = new CommonFooterView(context);

        mPullToRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {


            @Override
            public void onRefresh(PtrFrameLayout frame) {
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });

        mListView.setItemAnimator(new DefaultItemAnimator());

        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false);

        mListView.setLayoutManager(layoutManager);


        autoScrollBackLayout.setup();

    }

    /**
     * Passes the same footer instance that setLoadState updates, so the adapter and this layout
     * share one footer.
     */
    public void setAdapter(DiaryBaseAdapter adapter){
        adapter.setFooterView(footerView);
        mListView.setAdapter(adapter);

    }


    /**
     * True only when no refresh is flagged, the last state set was RESET and the footer itself
     * reports its reset state.
     */
    public boolean canLoadMore() {
        return refreshState != RefreshState.REFRESH
                && loadState == LoadState.RESET && footerView.isResetState();
    }

    /**
     * Blocks a refresh while a page is loading, or while a refresh is already flagged or running
     * in the container.
     */
    public boolean canRefresh() {
        return loadState != LoadState.LOADING && refreshState == RefreshState.NONE &&
                !mPullToRefreshLayout.isRefreshRunning();

    }



    /**
     * 初始化添加对列表滚动状态监听器,用于底部加载更多
     */
    private void initScrollListener() {



        if (mListView != null) {
            //使用RecyclerView.OnScrollListener对底部加载更多作处理
            mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);


                    // The adapter is re-read on every scroll-state change, so a later setAdapter
                    // call is picked up without registering the listener again.
                    RecyclerView.Adapter adapter2 = mListView.getAdapter();
                    if (adapter2 instanceof DiaryBaseAdapter) {
                        adapter = (DiaryBaseAdapter) adapter2;

                        int lastItemPosition = layoutManager.findLastVisibleItemPosition();

                        // Example: with 25 rows the last position is 24, so loading triggers only
                        // when row 24 is visible and the scroll has come to rest.
                        if (lastItemPosition == (layoutManager.getItemCount() - 1) && newState == RecyclerView.SCROLL_STATE_IDLE && listener != null) {
                            if (canLoadMore()) {
                                // The state becomes LOADING before the callback. canLoadMore
                                // then blocks repeats until the caller sets RESET again.
                                setLoadState(LoadState.LOADING);
                                listener.onLoadMore();
                            }
                        }
                    }


                }
            });

        }
    }



}
