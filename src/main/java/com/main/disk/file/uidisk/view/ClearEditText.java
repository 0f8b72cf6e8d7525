/*
 * An EditText that empties its text when a tap lands on its right compound drawable, and otherwise
 * behaves as a single-line field whose IME action is Done. onTouchEvent stores the down point and,
 * on the matching up, uses isMovedBeyondSlop to tell a tap from a drag before hit-testing a
 * widened box around the right drawable. hideKeyboard and focusWithDelay are independent helpers
 * that callers use to drop the soft keyboard or take focus after a short delay.
 */
package com.main.disk.file.uidisk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.oblefen.androidclient.R;

/**
 * <strong>This custom view can clear the content when click delicon <br></strong>
 *
 */
public class ClearEditText extends EditText {
    private float lastTouchX;
    private float lastTouchY;

    public ClearEditText(Context context, String hintText) {
        this(context);
        this.setHint(hintText);
    }

    public ClearEditText(Context context) {
        super(context);
        this.setImeOptions(EditorInfo.IME_ACTION_DONE);
        this.setSingleLine(true);
        this.setFocusable(true);
        setTextColor(context.getResources().getColor(R.color.item_title_color));
    }



    /**
     * Returns true when either axis moved more than 20 pixels since ACTION_DOWN. For example, down
     * at (100, 50) and up at (115, 72) gives dy = 22 > 20, so the up counts as a drag and nothing
     * is cleared.
     */
    private boolean isMovedBeyondSlop(Float x, Float y) {
        final float touchSlop = 20;
        return Math.abs(x - lastTouchX) > touchSlop || Math.abs(y - lastTouchY) > touchSlop;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                break;

            case MotionEvent.ACTION_UP:
                if (!isMovedBeyondSlop(event.getX(), event.getY())) {
                    // Index 2 of getCompoundDrawables() is the right drawable, because the array
                    // is ordered left, top, right, bottom.
                    Drawable drawable = getCompoundDrawables()[2];
                    if (drawable != null) {
                        //drawableRight的水平偏移应该为 控件宽度减去drawable的宽度, 再减去paddingRight
                        int paddingRight = getPaddingRight();
                        int viewWidth = getWidth();
                        Rect rect = new Rect();
                        rect.set(drawable.getBounds());
                        // The hit box starts 10 pixels further left than the drawable itself and
                        // runs to the view's right edge. For example, width 400, paddingRight 16
                        // and bounds.right 48 give left = 400 - 16 - 48 - 10 = 326, so x from 326
                        // to 400 hits.
                        int start = viewWidth - paddingRight - rect.right - 10;
                        rect.left = start;
                        rect.right = viewWidth;
                        //drawableBottom的垂直偏移要加上paddingBottom的2倍
                        rect.bottom += getPaddingBottom() * 2;

                        // Event coordinates are relative to this view and are truncated to int
                        // before the test.
                        boolean contains = rect.contains((int) event.getX(), (int) event.getY());
                        if (contains) {
                            // The up event still goes to EditText first, so focus and cursor
                            // handling run before the text is cleared. Returning true stops it
                            // from being passed on a second time.
                            super.onTouchEvent(event);
                            getText().clear();

                            return true;
                        }
                    }
                }
                // The stored down point is reset only on this path. A clearing tap returns early
                // and leaves it set until the next ACTION_DOWN overwrites it.
                lastTouchX = 0;
                lastTouchY = 0;
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the service exists and reports itself active, and it is
        // hidden for this view's window token.
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    /**
     * 延时获得焦点
     */
    public void focusWithDelay() {
        // Focus is requested 200 ms later through this view's message queue rather than at once.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                requestFocus();
            }
        }, 200);
    }
}
