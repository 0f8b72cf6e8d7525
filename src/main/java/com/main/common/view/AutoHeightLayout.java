package com.main.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Root layout of an editor screen that follows the soft keyboard: it takes a shrink or growth of
 * its own height by more than a quarter of the screen as the keyboard opening or closing, tells
 * the listener (onSoftPop / onSoftClose with the keyboard height, onSoftChangeHeight while it
 * stays open), and holds the bottom panel whose height stands in for the keyboard's.
 */
public class AutoHeightLayout extends RelativeLayout {

    private KeyboardResizeListener resizeListener;
    private View autoView;
    private int autoViewHeight;
    private boolean keyboardShowing;

    public AutoHeightLayout(Context context) {
        super(context);
    }

    public AutoHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoHeightLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnResizeListener(KeyboardResizeListener listener) {
        this.resizeListener = listener;
    }

    /** The bottom panel whose height follows the keyboard. */
    public void setAutoHeightLayoutView(View view) {
        this.autoView = view;
    }

    /** The panel's height in pixels; the keyboard's height replaces it once the keyboard opened. */
    public void setAutoViewHeight(int height) {
        this.autoViewHeight = height;
        if (autoView != null) {
            ViewGroup.LayoutParams params = autoView.getLayoutParams();
            if (params != null) {
                params.height = height;
                autoView.setLayoutParams(params);
            }
        }
    }

    public void hideAutoView() {
        if (autoView != null) {
            autoView.setVisibility(View.GONE);
        }
    }

    public boolean isKeyboardShowing() {
        return keyboardShowing;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldh == 0 || w != oldw) {
            return;
        }
        int threshold = getResources().getDisplayMetrics().heightPixels / 4;
        int diff = oldh - h;
        if (!keyboardShowing && diff > threshold) {
            keyboardShowing = true;
            if (diff != autoViewHeight) {
                setAutoViewHeight(diff);
            }
            if (resizeListener != null) {
                resizeListener.onSoftPop(diff);
            }
        } else if (keyboardShowing && -diff > threshold) {
            keyboardShowing = false;
            if (resizeListener != null) {
                resizeListener.onSoftClose(-diff);
            }
        } else if (keyboardShowing && diff != 0) {
            setAutoViewHeight(autoViewHeight + diff);
            if (resizeListener != null) {
                resizeListener.onSoftChangeHeight(autoViewHeight);
            }
        }
    }
}
