package com.main.world.circle.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.StringRes;

/**
 * Text view that shows a message and hides itself again 1.5 seconds after the last non-empty
 * message.
 */
public class AutoVisibleTextView extends TextView {

    Runnable hideRunnable = this::hide;

    public AutoVisibleTextView(Context context) {
        super(context);
    }

    public AutoVisibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoVisibleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMsgText(@StringRes int resId) {
        setMsgText(getResources().getString(resId));
    }

    /**
     * Empty text hides the view at once. A new message cancels any pending hide, so the 1500 ms
     * delay restarts from the latest call.
     */
    public void setMsgText(CharSequence text) {
        if (TextUtils.isEmpty(text.toString())) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        super.setText(text);
        // The view's own post methods queue the hide until the view is attached to a window, so
        // this also works before the view is attached.
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, 1500);
    }

    private void hide() {
        setVisibility(GONE);
    }
}
