/*
 * Text view for short-lived messages. Non-empty text shows the view and schedules a hide 1.5
 * seconds later, while empty text hides it at once.
 */
package com.oblefen.androidclient.circle.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 显示消息后自动隐藏
 */
public class AutoVisibleTextView extends TextView {
    public AutoVisibleTextView (Context context) {
        super(context);
    }

    public AutoVisibleTextView (Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoVisibleTextView (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The same Runnable instance is both posted and removed, so removeCallbacks can match and
     * cancel the pending hide.
     */
    Runnable hideRunnable = () -> setVisibility(GONE);

    public void setMsgText(int resId) {
        this.setMsgText(getResources().getString(resId));
    }

    public void setMsgText(CharSequence text) {
        // text must not be null, since toString() is called on it directly.
        if (TextUtils.isEmpty(text.toString())) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            super.setText(text);
            // The view's own post methods also work while it is not attached to a window.
            removeCallbacks(hideRunnable);
            // Because the earlier pending hide is removed just above, each new message restarts
            // the full 1500 ms delay. An earlier message's timer cannot hide it early.
            postDelayed(hideRunnable, 1500);
        }
    }
}
