/*
 * A ListView that draws a separate footer view below its last row instead of holding it as a list
 * item. The footer is inflated from a layout named by an attribute, and the list reserves bottom
 * padding of the footer's height. onScroll works out a vertical offset while the last adapter item
 * is visible, and dispatchDraw paints the footer at that offset. That offset logic runs only after
 * attachScrollListener installs the list as its own listener; setOnScrollListener merely adds to
 * the list that onScroll and onScrollStateChanged forward to.
 */
package com.melverel.musicv2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.oblefen.androidclient.AppResources;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义ListView 拥有独立滚动的Footer
 *
 */
public class ExtendFooterListView extends ListView implements
        AbsListView.OnScrollListener {

    private View footerView;
    private int footerLayoutId;
    private int footerOffset;

    private List<OnScrollListener> scrollListeners = new ArrayList<OnScrollListener>();

    public ExtendFooterListView(Context context) {
        super(context);
        initFromAttributes(context, null);
    }

    public ExtendFooterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
    }

    public ExtendFooterListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFromAttributes(context, attrs);
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                AppResources.Styleable.ExtendFooterListView);
        // Reads the first entry of the styleable, defaulting to 0 when absent; onFinishInflate
        // inflates whatever id ends up here.
        footerLayoutId = a.getResourceId(0, 0);
        a.recycle();
        // Lets rows draw into the bottom padding where the footer sits.
        setClipToPadding(false);
    }

    public void attachScrollListener() {
        super.setOnScrollListener(this);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        footerView.layout(l, b - footerView.getMeasuredHeight(), r, b);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        footerView = View.inflate(getContext(), footerLayoutId, null);
        footerView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        // Bottom padding equal to the footer height lets the last row scroll clear of the footer's
        // pinned position.
        setPadding(0, 0, 0, footerView.getMeasuredHeight());
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findFooterViewById(int id) {
        return (T) footerView.findViewById(id);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        footerView.measure(widthMeasureSpec, MeasureSpec.UNSPECIFIED);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // footerOffset stays 0 until onScroll has seen the last item, so no footer is drawn before
        // that.
        if (getAdapter() == null || getChildCount() < 1 || footerOffset == 0 ) {
            return;
        }

        if (getLastVisiblePosition() == getAdapter().getCount() - 1) {
            int sc = canvas.save();
            canvas.translate(0, footerOffset);
            canvas.clipRect(0, 0, getWidth(), footerView.getMeasuredHeight());
            footerView.draw(canvas);
            canvas.restoreToCount(sc);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListeners.size() != 0) {
            for (OnScrollListener l : scrollListeners) {
                l.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }

        if (getAdapter() == null || getChildCount() == 0) {
            return;
        }
        if (view.getLastVisiblePosition() == totalItemCount - 1) {
            // The footer follows the last row's bottom but never rises above the pinned spot. With
            // height 1000 and footer 100, a last row ending at 700 gives max(700, 900) = 900,
            // while one ending at 950 gives 950. The child index is the last visible position
            // minus the first visible one.
            footerOffset = Math.max(getChildAt(getLastVisiblePosition() - firstVisibleItem).getBottom(), getMeasuredHeight() - footerView.getMeasuredHeight());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListeners.size() != 0) {
            for (OnScrollListener l : scrollListeners) {
                l.onScrollStateChanged(view, scrollState);
            }
        } else {
            return;
        }

    }

    /**
     * Adding instead of replacing lets any number of callers listen without displacing this list's
     * own scroll handling.
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        this.scrollListeners.add(l);
    }

}
