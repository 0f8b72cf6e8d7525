/*
 * Text view that reports its line count to an optional listener after each measure pass, through
 * the listener's onIndexSelected callback.
 */
package com.main.world.circle.view;

import android.content.Context;
import android.util.AttributeSet;

import com.oblefen.androidclient.view.MsgGifTextView;

public class BaseTextView extends MsgGifTextView {

    IndexSelectListener lineCountListener;

    public BaseTextView(Context context) {
        this(context, null);
    }

    public BaseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Runs after super.onMeasure so getLineCount reflects the newly measured layout; it fires
        // on every measure pass, so the listener can receive the same value repeatedly.
        if (lineCountListener != null) {
            lineCountListener.onIndexSelected(getLineCount());
        }
    }

    public void setOnGetLineCountListener(IndexSelectListener listener) {
        this.lineCountListener = listener;
    }
}
