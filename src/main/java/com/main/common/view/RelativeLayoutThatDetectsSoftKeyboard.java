/*
 * Relative layout that hides the soft keyboard when tapped, and while measuring judges whether the
 * keyboard is shown from how much of the display the visible frame and measured height leave
 * uncovered. Each time the height spec changes, it reports the keyboard state and a height
 * difference to the OnSoftKeyboardShownListener, and only then measures normally.
 */
package com.main.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

public class RelativeLayoutThatDetectsSoftKeyboard extends RelativeLayout {
    InputMethodManager inputMethodManager;

    public RelativeLayoutThatDetectsSoftKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Clicks that reach the layout itself close the keyboard for this window.
        setOnClickListener(v -> hideKeyboard(v));
    }

    private void hideKeyboard(View v) {
        inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    private OnSoftKeyboardShownListener keyboardListener;
    private int fullHeight;
    private int lastHeight;

    public void setKeyboardListener(final OnSoftKeyboardShownListener listener) {
        keyboardListener = listener;
    }

    Rect visibleFrame = new Rect();
    private boolean keyboardShown = false;

    public OnSoftKeyboardShownListener getKeyboardListener() {
        return keyboardListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int newSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        if (fullHeight <= 0)
            fullHeight = newSpecSize;

        if (lastHeight != newSpecSize) {
            // The context must be an Activity, or this cast throws ClassCastException.
            final Activity activity = (Activity) getContext();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
            final int top = visibleFrame.top;
            // Example: display height 2000, frame top 80 and height 1000 leave 920, which is over
            // 500, so the keyboard counts as shown; height 1800 leaves 120, so it counts as
            // hidden.
            final int realHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
            // the keyboard counts as shown when it covers more than a quarter of the screen
            keyboardShown = realHeight - top - newSpecSize > realHeight / 4;
            // Stays -1 on the first change, while lastHeight is still 0, and whenever the new
            // height is 0.
            int result = -1;

            if (newSpecSize != 0 && lastHeight != 0) {
                // When shown, the gap from fullHeight is reported: fullHeight 1800 shrinking to
                // 1000 reports 800.
                if (keyboardShown)
                    result = Math.abs(fullHeight - newSpecSize);
                else {
                    // When hidden, the change from the previous height is reported and fullHeight
                    // takes the new height, so the next show is measured from it.
                    result = Math.abs(newSpecSize - lastHeight);

                    if (fullHeight != newSpecSize)
                        fullHeight = newSpecSize;
                }
            }

            lastHeight = newSpecSize;
            if (keyboardListener != null)
                keyboardListener.onSoftKeyboardShown(result, keyboardShown);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
