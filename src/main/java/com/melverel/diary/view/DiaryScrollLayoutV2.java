/*
 * Wraps a sticky-header list with a pull-to-refresh container, an empty view and a floating post
 * button, and forwards user actions to one ViewCallback. Construction inflates the layout, binds
 * the views through ButterKnife, and then wires the list, click, refresh and scroll listeners.
 * Refresh can be pulled only while the list is shown as empty. On each list scroll the offset is
 * estimated from the first visible row and compared with lastScrollY. That comparison hides or
 * shows the button, and the difference is reported through onScrolledBy.
 */
package com.melverel.diary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.view.FloatingActionButton;
import com.main.common.view.widget.StickyListHeadersListViewExtensionFooter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.diary.adapter.DiaryListAdaperV2;
import com.main.life.diary.util.DiaryUtils;
import com.melverel.diary.model.DiaryModel;
import com.melverel.view.ptr.SwipeRefreshLayout;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DiaryScrollLayoutV2 extends FrameLayout {
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;
    @BindView(R.id.listview)
    StickyListHeadersListViewExtensionFooter mListView;
    @BindView(R.id.empty_view)
    View empty_view;
    @BindView(R.id.float_post_btn)
    FloatingActionButton float_post_btn;

    boolean isLoading = false;
    int currentPosition = -1;
    Context context;
    /**
     * Receiver of every forwarded event. It may stay null, so each forwarding site checks it
     * before calling.
     */
    ViewCallback viewCallback;

    //记录上一次的scrolly
    int lastScrollY = 0;

    /**
     * Only ACTION_DOWN and ACTION_UP in onInterceptTouchEvent change this flag; other actions
     * leave it as it was.
     */
    boolean isTouching;

    //用于粘滞控件的适配器
    DiaryListAdaperV2 adapter;

    /**
     * Requested visibility of the floating button. setEmptyState applies it again when the empty
     * view appears.
     */
    boolean showFavBtn;

    public DiaryScrollLayoutV2(Context context) {
        this(context, null);
    }

    public DiaryScrollLayoutV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiaryScrollLayoutV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Order matters: ButterKnife.bind must come before the configure and setup calls, because they
     * use the bound views. The refresh gesture starts disabled until setEmptyState(true) turns it
     * on.
     */
    private void init(Context context) {
        this.context = context;
        inflate(this.context, R.layout.layou_of_diaryscrollviewv, this);
        ButterKnife.bind(this);
        configureListView();
        setupListeners();
        setupScrollListener();
        swipeRefreshLayout.setEnabled(false);
        float_post_btn.setVisibility(VISIBLE);
        autoScrollBackLayout.setup();
    }

    private void configureListView() {
        context.getResources().getDimensionPixelSize(R.dimen.bottom_tab_font_size);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setDividerHeight(0);
        mListView.setOnListViewLoadMoreListener(() -> {
            if (viewCallback != null) viewCallback.onLoadMore();
        });
    }

    public void setSwipeRefreshLayoutRefresh(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    private void setupListeners() {
        DiaryUtils.setViewClickListener(float_post_btn, v -> {
            if (viewCallback != null) viewCallback.onFabClick();
        });
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (viewCallback != null) viewCallback.onRefresh();
        });
        // The clicked position indexes the stored adapter directly, so setAdapter must have run
        // before the first click arrives.
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            if (viewCallback != null) viewCallback.onItemClick(adapter.getItem(position));
        });
    }

    /**
     * Keeps its own reference so item clicks can resolve a DiaryModel. If the list view is not
     * bound, it returns without storing anything.
     */
    public void setAdapter(DiaryListAdaperV2 adapter) {
        if (mListView == null) {
            DiaryUtils.log("DiaryScrollLayoutV2", " mListView is null ");
            return;
        }
        this.adapter = adapter;
        mListView.setAdapter(this.adapter);
    }


    public void setLoadState(StickyListHeadersListViewExtensionFooter.LoadState state) {
        mListView.setState(state);
    }

    public StickyListHeadersListViewExtensionFooter.LoadState getLoadState() {
        return mListView.getSate();
    }

    /**
     * Moves the list to row i, then reports a fixed scroll of -5 to the callback rather than a
     * measured offset.
     */
    public void notifyScrollOffset(int i) {
        mListView.moveToPosition(i);
        //重新滚动一段距离
        if (viewCallback != null) viewCallback.onScrolledBy(-5);
    }

    /**
     * When empty, it enables pull-to-refresh, shows the empty view and applies showFavBtn to the
     * button. When not empty, it disables refresh and hides the empty view, but leaves the button
     * as it was.
     */
    public void setEmptyState(boolean empty) {
        if (empty) {
            swipeRefreshLayout.setEnabled(true);
            empty_view.setVisibility(VISIBLE);
            float_post_btn.setVisibility(showFavBtn ? VISIBLE : GONE);
        } else {
            swipeRefreshLayout.setEnabled(false);
            empty_view.setVisibility(GONE);
        }
    }

    public void setShowFavBtn(boolean isShowFav) {
        showFavBtn = isShowFav;
        float_post_btn.setVisibility(showFavBtn ? VISIBLE : GONE);
    }

    private void setupScrollListener() {
        mListView.setOnExtensionScrollListenter(new StickyListHeadersListViewExtensionFooter.OnExtensionScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The offset is computed on the calling thread when just() is built. Only delivery
                // hops to io and then back to the main thread, so the handler below may touch
                // views.
                Observable.just(Integer.valueOf(getListViewScrollY()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                scrollY -> {
                                    // A growing offset hides the button, a shrinking one shows it,
                                    // and an equal one changes nothing. For example, with
                                    // lastScrollY 100 and scrollY 140, it hides the button,
                                    // reports +40 and stores 140.
                                    if (lastScrollY < scrollY) {
                                        float_post_btn.hide();
                                    } else if (lastScrollY > scrollY) {
                                        float_post_btn.show();
                                    }
                                    if(viewCallback != null) viewCallback.onScrolledBy(scrollY - lastScrollY);
                                    lastScrollY = scrollY;
                                });
            }
        });
    }

    /**
     * Estimates the content offset by assuming every row above has the first visible child's
     * height. For example, position 3, height 200 and top -50 give 3*200+50 = 650. It returns 0
     * when no child is laid out. Rows of differing heights make the result approximate.
     */
    private int getListViewScrollY() {
        View firstChild = mListView.getChildAt(0);
        if (firstChild == null) return 0;
        int firstVisiblePosition = mListView.getFirstVisiblePosition();
        int top = firstChild.getTop();
        return firstVisiblePosition * firstChild.getHeight() - top;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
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

    public void setViewCallBack(ViewCallback callBack) {
        this.viewCallback = callBack;
    }

    public interface ViewCallback {
        void onItemClick(DiaryModel model);

        void onScrolledBy(int scrollY);

        void onFabClick();

        void onRefresh();

        void onLoadMore();
    }
}
