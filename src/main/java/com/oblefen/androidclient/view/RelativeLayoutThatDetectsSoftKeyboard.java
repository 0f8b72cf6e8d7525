/*
 * Layout that infers soft keyboard visibility and height from changes in its measured height and
 * reports them to a KeyboardListener; a click on it hides the keyboard. onMeasure keeps the last
 * height and a remembered full height, maxHeight, between passes, and only does work when the
 * height changes.
 */
package com.oblefen.androidclient.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

public class RelativeLayoutThatDetectsSoftKeyboard extends RelativeLayout {

    public RelativeLayoutThatDetectsSoftKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        setOnClickListener(v -> inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0));
    }

    private KeyboardListener keyboardListener;

    public void setKeyboardListener(KeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    public KeyboardListener getKeyboardListener() {
        return keyboardListener;
    }

    /**
     * 计算软键盘的高度
     */
    Rect visibleFrame = new Rect();

    // 这个变量记录键盘是否处于显示状态。
    private boolean keyboardVisible = false;


    private int lastHeight;
    private int maxHeight;

    InputMethodManager inputMethodManager;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = MeasureSpec.getSize(heightMeasureSpec);
        if (maxHeight <= 0) {
            maxHeight = h;
        }
        if (lastHeight != h) {
            // The context must be an Activity, or this cast throws ClassCastException.
            Activity activity = (Activity) getContext();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
            int kbTop = visibleFrame.top;
            int screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
            // The keyboard counts as visible when the space below the visible frame's top that
            // this layout does not take exceeds a quarter of the screen: screen 2000, top 60 and h
            // 1000 give 940 > 500.
            keyboardVisible = screenHeight - kbTop - h > screenHeight / 4;
            int kbHeight = -1;
            // kbHeight stays -1 on the first height change, while lastHeight is still 0, or when h
            // is 0; when the keyboard is hidden it is the jump from the last height, and maxHeight
            // is reset to the new height.
            if (h != 0 && lastHeight != 0) {
                if (keyboardVisible) {
                    kbHeight = Math.abs(maxHeight - h);
                } else {
                    kbHeight = Math.abs(h - lastHeight);
                    if (maxHeight != h) {// 键盘收起时更新最大高度
                        maxHeight = h;
                    }
                }
            }
            lastHeight = h;
            if (keyboardListener != null)
                keyboardListener.onKeyboardChanged(kbHeight, keyboardVisible);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public interface KeyboardListener {
        void onKeyboardChanged(int keyboardHeight, boolean visible);
    }
}
