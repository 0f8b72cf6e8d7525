/*
 * Shows a scrolling list of diary entries in a RecyclerView inside a pull-to-refresh layout,
 * together with a floating post button and an empty view, all bound from an inflated layout. Post
 * clicks and refresh pulls go to a Callback, and the button hides while the user drags the list
 * towards later entries. scrollToModel brings a given DiaryModel to the top of the list, finishing
 * in a second pass from the scroll listener when the entry starts below the visible rows.
 * setAdapter has to be called before scrollToModel, which reads the adapter's data.
 */
package com.melverel.diary.view;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.view.FloatingActionButton;
import com.oblefen.androidclient.view.CommonFooterView;
import com.melverel.diary.adapter.DiaryBaseAdapter;
import com.melverel.diary.model.DiaryModel;
import com.main.life.diary.util.DiaryUtils;
import com.main.common.view.DividerItemDecoration;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class DiaryScrollLayout extends FrameLayout {
    Context context;
    @BindView(R.id.listview)
    RecyclerView mListView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.float_post_btn)
    FloatingActionButton float_post_btn;
    @BindView(R.id.empty_view)
    View empty_view;
    DiaryBaseAdapter adapter;
    LinearLayoutManager layoutManager;
    boolean isTouching;
    Callback callback;
    LoadState loadState = LoadState.RESET;
    private CommonFooterView footerView;

    public DiaryScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiaryScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The layout must be inflated and bound before the helpers run, since each of them uses the
     * bound views; pull-to-refresh starts disabled.
     */
    private void init(Context context) {
        this.context = context;
        inflate(this.context, R.layout.layou_of_diaryscrollview, this);
        ButterKnife.bind(this);
        initRecyclerView();
        initListeners();
        initScrollListener();
        footerView = new CommonFooterView(this.context);
        swipeRefreshLayout.setEnabled(false);
        float_post_btn.setVisibility(VISIBLE);
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mListView.setLayoutManager(layoutManager);
        mListView.setHasFixedSize(true);
        int size = context.getResources().getDimensionPixelSize(R.dimen.bottom_tab_font_size);
        mListView.addItemDecoration(new DividerItemDecoration(context, size));
    }

    public void setSwipeRefreshLayoutRefresh(boolean enabled) {
        swipeRefreshLayout.setRefreshing(enabled);
    }

    private void initListeners() {
        DiaryUtils.setClickAction(float_post_btn, (view) -> {
            if (callback != null) {
                callback.onPostClick();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (callback != null) {
                callback.onRefresh();
            }
        });
    }

    int topHeight;

    public void setTopHeight(int height) {
        this.topHeight = height;
        DiaryUtils.log("DiaryScrollLayout", " height " + topHeight);
    }

    /**
     * Returns without attaching anything if the list view was not bound; otherwise the shared
     * footer is handed to the adapter before the adapter is set.
     */
    public void setAdapter(DiaryBaseAdapter adapter) {
        if (mListView == null) {
            DiaryUtils.log("DiaryScrollLayout", " mListView is null ");
            return;
        }
        adapter.setFooterView(footerView);
        this.adapter = adapter;
        mListView.setAdapter(adapter);
    }

    /**
     * pendingScroll and targetPosition carry a scroll that ends below the visible rows over to the
     * next idle state.
     */
    boolean pendingScroll = false;
    int targetPosition = -1;

    /**
     * A target at or above the first visible row is smooth-scrolled to directly. One among the
     * visible rows is scrolled up by its child's top so it meets the top edge: first visible 3 and
     * target 5 use child 2. One further down is first scrolled into view, then aligned on the next
     * idle state.
     */
    public void scrollToModel(DiaryModel diaryModel, int offset) {
        mListView.stopScroll();
        targetPosition = adapter.getData().indexOf(diaryModel);
        DiaryUtils.log("DiaryScrollLayout", "  index  " + targetPosition);
        int fIndex = layoutManager.findFirstVisibleItemPosition();
        int lIndex = layoutManager.findLastVisibleItemPosition();
        if (targetPosition <= fIndex) {
            mListView.smoothScrollToPosition(targetPosition);
            targetPosition = -1;
        } else if (targetPosition <= lIndex) {
            int index = targetPosition - fIndex;
            if (index < 0 || index >= mListView.getChildCount()) {
                return;
            }
            View targetView = mListView.getChildAt(index);
            int top = targetView.getTop();
            // A top at or above zero means the child is already at or past the top edge.
            if (top <= 0) {
                int p = index;
                // Uses the distance from the first child's top instead: tops of -10 and -40 give
                // 30.
                top = mListView.getChildAt(p).getTop() - mListView.getChildAt(0).getTop();
            }
            mListView.smoothScrollBy(0, top);
        } else {
            mListView.smoothScrollToPosition(targetPosition);
            pendingScroll = true;
        }
    }

    public void setShowFavBtn(boolean show) {
        float_post_btn.setVisibility(show ? VISIBLE : GONE);
    }

    private void initScrollListener() {
        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Runs scrollToModel again for the stored position, which now lies among
                        // the visible rows and gets aligned to the top.
                        if (pendingScroll) {
                            pendingScroll = false;
                            scrollToModel((DiaryModel) adapter.getItem(targetPosition), 0);
                        }
                        break;
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The button hides only while a finger is down and the list moves towards later
                // items; any other scroll, including a fling after release, shows it again.
                if (isTouching && dy > 0) {
                    float_post_btn.hide();
                } else {
                    float_post_btn.show();
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only watches the gesture to keep isTouching current; interception itself is left to
        // FrameLayout.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isTouching = true;
                break;
            case MotionEvent.ACTION_UP:
                isTouching = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setViewCallBack(Callback callBack) {
        this.callback = callBack;
    }


    public interface Callback {
        void onPostClick();

        void onRefresh();
    }

    public enum LoadState {
        RESET,
        LOADING,
        HIDE,
        NONE
    }
}
