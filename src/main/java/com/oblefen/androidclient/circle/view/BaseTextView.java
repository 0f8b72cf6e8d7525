package com.oblefen.androidclient.circle.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.oblefen.androidclient.view.MsgGifTextView;

/**
 * Message text view that always uses the serif typeface. After each measure pass it reports its
 * line count to at most one listener.
 */
public class BaseTextView extends MsgGifTextView {

    OnGetLineCountListener lineCountListener;

    public BaseTextView(Context context) {
        this(context, null);
    }

    public BaseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setTypeface(Typeface.SERIF);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The line count is read after super.onMeasure, which builds the layout it comes from.
        // Measuring can run more than once per layout, so the listener may fire repeatedly.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (lineCountListener != null) {
            lineCountListener.onGetLineCount(this.getLineCount());
        }
    }

    public void setOnGetLineCountListener(OnGetLineCountListener lineCountListener) {
        this.lineCountListener = lineCountListener;
    }

    public interface OnGetLineCountListener {
        void onGetLineCount(int lineCount);
    }
}
