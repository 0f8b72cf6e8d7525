/*
 * Edit text that reports a hidden keyboard through KeyBoardChangeListener whenever a layout pass
 * finds it lower on screen than at the previous pass.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.EditText;

public class ReplyEditText extends EditText {

    private Context context;
    /**
     * Starting at 999 means the first layout fires onKeyboardHidden only when the view's screen y
     * is already past 999 pixels.
     */
    private int lastLocationY = 999;
    public KeyBoardChangeListener listener;

    public ReplyEditText(Context context) {
        super(context);
    }

    public ReplyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReplyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setKeyBoardChangeListener(KeyBoardChangeListener l) {
        listener = l;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int[] location = new int[2];
        this.getLocationOnScreen(location);
        // Any downward move triggers the callback, whatever caused it; the y is stored on every
        // pass, so only a change since the previous layout counts.
        if (location[1] > lastLocationY) {
            if (listener != null) {
                listener.onKeyboardHidden();
            }
        }
        lastLocationY = location[1];


    }

    public interface KeyBoardChangeListener {
        void onKeyboardHidden();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);


    }
}
