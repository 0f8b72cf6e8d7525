package com.melverel.view.ptr;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.melverel.view.ptr.header.PathHeaderView;

/**
 * Pull-to-refresh layout that always installs a PathHeaderView as both header and UI handler.
 */
public class SwipeRefreshLayout extends PtrFrameLayout {

    //头部刷新动画布局
    private PathHeaderView headerView;
    PullRefreshListener refreshListener;
    // 是否已经通知过刷新
    private boolean refreshTriggered = false;



    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        // Default style comes from AttrIds.SwipeRefreshLayoutStyle, so styled attributes apply
        // without an explicit style.
        this(context, attrs, AttrIds.SwipeRefreshLayoutStyle);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Skipped in the layout editor, leaving headerView null there.
        if (isInEditMode()) {
            return;
        }

        TypedArray ar = context.obtainStyledAttributes(attrs, StyleableIds.SwipeRefreshLayout, defStyleAttr, 0);
        ar.getDimensionPixelSize(StyleableIds.SwipeRefreshLayout_offset_keep_header_while_loading, 0);
        ar.recycle();

        // The same attrs are passed to the header so it can read its own styled attributes.
        headerView = new PathHeaderView(context, attrs);
        //设置头部刷新布局
        setHeaderView(headerView);
        addPtrUIHandler(headerView);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after every layout because the header's keep offset is only known once it has been
        // measured.
        setOffsetToKeepHeaderWhileLoading(headerView.getOffsetToKeepHeaderWhileLoading());
    }


    /**
     * Notify the refresh handler that a refresh has begun. Only the first call
     * (since the last resetState()) has an effect.
     */
    public void notifyRefresh() {
        //这里是防止重复调用
         if (!refreshTriggered) {
            // The flag stays set until resetState(), so later calls are ignored until then.
            refreshTriggered = true;
            if (ptrHandler != null) {
                ptrHandler.onRefreshBegin(this);
            }
        }
    }

    /** Clears the notified flag, so the next notifyRefresh() starts a refresh again. */
    public void resetState() {
        refreshTriggered = false;
    }

    /**
     * 设置刷新状态
     */
    public void setRefreshing(boolean refreshing) {

        if (refreshing) {
            //这里如果是Refresh状态的话就显示loading动画
            if (!isRefreshing()) {
                // Starts the loading animation only when not already refreshing, so repeated true
                // calls do not restart it.
                autoRefresh(false);
            }
        } else {
            //如果不是Refresh状态但是Loading动画显示的话，就需要隐藏菊花动画
            if (isRefreshing()) {
                // Stops the loading animation only when a refresh is running.
                refreshComplete();
            }
        }
    }


    /** Ends a running refresh. */
    public void finishRefresh() {
        setRefreshing(false);
    }

    /** Same as {@link #finishRefresh()}. */
    public void stopRefreshing() {
        finishRefresh();
    }

    /** Same as {@link #finishRefresh()}. */
    public void completeRefresh() {
        finishRefresh();
    }

    /** Same as {@link #isRefreshing()}. */
    public boolean isRefreshRunning() {
        return isRefreshing();
    }

    public void setOnRefreshListener(final PullRefreshListener listener) {
        refreshListener = listener;
        // Replaces any handler set through setOnRefreshHandler; the last call of either wins.
        setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
    }

    public void setOnRefreshFinishListener(RefreshFinishListener listener)
    {
        // headerView is null in edit mode, so this throws there.
        headerView.setOnRefreshFinishListener(listener);
    }

    public void setOnRefreshHandler(RefreshHandler handler){
        setPtrHandler(handler);
    }
}
