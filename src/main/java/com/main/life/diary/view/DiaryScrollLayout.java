/*
 * Hosts the diary RecyclerView inside a refresh container with an empty view and a floating post
 * button, inflated from a layout and bound by ButterKnife. The list uses a vertical
 * LinearLayoutManager and an adapter whose header is a CommonFooterView. scrollToModel brings a
 * given diary into view and leaves the final placement to DiaryListScrollListener when the item
 * lies below the visible rows. Button clicks call the ActionCallback's onAction and refresh
 * gestures call onCancel, while the touch flag set in onInterceptTouchEvent lets the scroll
 * listener hide the button during drags.
 */
package com.main.life.diary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.common.view.CommonFooterView;
import com.main.life.diary.adapter.BaseRecyclerAdapter;
import com.main.life.diary.model.DiaryModel;
import com.main.life.diary.util.DiaryUtils;
import com.main.life.diary.util.HeightSpaceDecoration;
import com.main.world.circle.view.FloatingActionButton;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

/**
 * 底部滑动到日记的视图（recyclerView）
 */
public class DiaryScrollLayout extends FrameLayout {

    @BindView(R.id.float_post_btn)
    FloatingActionButton floatPostBtn;
    @BindView(R.id.listview)
    RecyclerView mListView;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    ActionCallback scrollCallback;
    BaseRecyclerAdapter adapter;
    Context context;
    private CommonFooterView footerView;

    public DiaryScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiaryScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflating must come before binding, and binding before the setup calls, because those calls
     * use the bound views.
     */
    private void init(Context context) {
        this.context = context;
        inflate(this.context, R.layout.layou_of_diaryscrollview, this);
        ButterKnife.bind(this);
        setupList();
        setupListeners();
        setupScrollListener();

        footerView = new CommonFooterView(this.context);
        // Pull to refresh starts disabled; setSwipeRefreshLayoutRefresh only toggles the spinner.
        swipeRefreshLayout.setEnabled(false);
        floatPostBtn.setVisibility(View.VISIBLE);
    }

    LinearLayoutManager layoutManager;

    private void setupList() {
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mListView.setLayoutManager(layoutManager);
        mListView.setHasFixedSize(true);
        int space = context.getResources().getDimensionPixelSize(R.dimen.bottom_tab_font_size);
        //底部加面高度
        mListView.addItemDecoration(new HeightSpaceDecoration(context, space));
    }


    LoadState refreshState = LoadState.RESET;

    public void setSwipeRefreshLayoutRefresh(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    private void setupListeners() {
        // Both handlers do nothing until setViewCallBack has supplied a callback.
        DiaryUtils.setDebouncedClick(floatPostBtn, this::onFabClick);
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
    }

    private void onFabClick(Void v) {
        if (scrollCallback == null) return;
        scrollCallback.onAction();
    }

    private void onRefresh() {
        if (scrollCallback == null) return;
        scrollCallback.onCancel();
    }

    public void setTopHeight(int height) {
        this.topHeight = height;
        DiaryUtils.reserved("DiaryScrollLayout", " height " + topHeight);
    }

    int topHeight;

    /**
     * Returns early when the list view was not bound. Otherwise the footer view becomes the
     * adapter's header, and scrollToModel and the scroll listener use this adapter field, so they
     * need setAdapter to have run first.
     */
    public void setAdapter(BaseRecyclerAdapter adapter) {
        if (mListView == null) {
            DiaryUtils.reserved("DiaryScrollLayout", " mListView is null ");
            return;
        }
        adapter.setHeaderView(footerView);
        this.adapter = adapter;
        mListView.setAdapter(this.adapter);

    }


    /**
     * Index of the diary still being scrolled to; -1 when there is none.
     */
    int pendingPosition = -1;
    /**
     * True while a smooth scroll toward an item below the visible rows is running;
     * DiaryListScrollListener clears it when the list goes idle.
     */
    boolean pendingScroll = false;

    public void scrollToModel(DiaryModel model, int topOffset) {
        mListView.stopScroll();
        pendingPosition = adapter.getItems().indexOf(model);
        DiaryUtils.reserved("DiaryScrollLayout", "  index  " + pendingPosition);
        final int first = layoutManager.findFirstVisibleItemPosition();
        final int last = layoutManager.findLastVisibleItemPosition();
        // Target at or above the first visible row: a smooth scroll brings it in, and no follow-up
        // is needed.
        if (pendingPosition <= first) {
            mListView.smoothScrollToPosition(pendingPosition);
            pendingPosition = -1;
        } else if (pendingPosition <= last) {
            // Target visible: its child index is its offset from the first visible row, e.g. first
            // 10 and target 13 give child 3. Scrolling by that child's top moves it to the top of
            // the list.
            int top = pendingPosition - first;
            if (top >= 0 && top < mListView.getChildCount()) {
                int scrollY = mListView.getChildAt(top).getTop();
                if (scrollY <= 0) {
                    // getChildAt takes an index among the visible children.
                    int firstItemTop = mListView.getChildAt(top).getTop();
                    // 求得需要滚动的距离
                    scrollY = firstItemTop - mListView.getChildAt(0).getTop();
                }
                mListView.smoothScrollBy(0, scrollY);
            }
        } else {
            // Target below the visible rows: a smooth scroll starts, and pendingScroll makes the
            // listener place the item again once scrolling stops.
            mListView.smoothScrollToPosition(pendingPosition);
            pendingScroll = true;
        }
    }

    public void setShowFavBtn(boolean follow) {
        floatPostBtn.setVisibility(follow ? View.VISIBLE : View.GONE);
    }

    private void setupScrollListener() {
        mListView.addOnScrollListener(new DiaryListScrollListener(this));
    }

    boolean touching;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN and ACTION_UP change the touch flag, and interception itself is left to
        // FrameLayout.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setViewCallBack(ActionCallback viewCallBack) {
        this.scrollCallback = viewCallBack;
    }
}
