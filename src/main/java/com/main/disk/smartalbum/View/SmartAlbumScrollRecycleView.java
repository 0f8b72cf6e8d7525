/*
 * Logs each scroll delta and passes vertical movement to an optional
 * SmartAlbumScrollUpDownListener. onScrollUp fires on forward movement once the first visible item
 * is at index 2 or later. onScrollDown fires on backward movement while index 0 is visible. Deltas
 * that are mostly horizontal are ignored, and a LinearLayoutManager is required because
 * dispatchScrollUpDown casts to it. The two awakenScrollBars overrides only log the superclass
 * result and return it unchanged.
 */
package com.main.disk.smartalbum.View;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.log.Logger;

//添加滚动上下的监听
public class SmartAlbumScrollRecycleView extends RecyclerView {

    /**
     * May stay null; each callback is checked before use.
     */
    private SmartAlbumScrollUpDownListener scrollUpDownListener;

    /**
     * Delegates with defStyleAttr 0. There is no Context-only constructor, so creating the view
     * needs an AttributeSet argument, which may be null.
     */
    public SmartAlbumScrollRecycleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartAlbumScrollRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public void setOnScrollUpDownListener(SmartAlbumScrollUpDownListener listener) {
        scrollUpDownListener = listener;

    }
    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        Logger.info("onScrolled："+dy);
        //判断滚动方向
        dispatchScrollUpDown(dy, dx);
    }

    /**
     * 滚动上下的监听，在这里进行分发
     */
    public void dispatchScrollUpDown(int dy, int dx) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        //第一个可见的位置
        int position = layoutManager.findFirstVisibleItemPosition();
        if (Math.abs(dx) > Math.abs(dy)) {
            //左右卷的时候不要做回调
            return;
        }
        // Fires for every qualifying onScrolled call during a scroll, so listeners may receive
        // repeated calls.
        if (dy > 0 && position > 1 && scrollUpDownListener != null) {
            scrollUpDownListener.onScrollUp();
        }
        if (dy < 0 && position == 0 && scrollUpDownListener != null) {
            scrollUpDownListener.onScrollDown();
        }
    }
    @Override
    protected boolean awakenScrollBars(int startDelay, boolean invalidate) {
        boolean isWake = super.awakenScrollBars(startDelay, invalidate);
        Logger.info("isWake1："+isWake);
        return isWake;
    }

    @Override
    protected boolean awakenScrollBars() {
        boolean isWake = super.awakenScrollBars();
        Logger.info("isWake2："+isWake);
        return isWake;
    }
}
