/*
 * A GridView that can turn a finger lift into a cancel: when a touch ends, it asks the registered
 * TouchInterceptor, and a true answer rewrites the event before the normal GridView handling.
 */
package com.main.common.component.emoji.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class EmojiGridView extends GridView {

    private TouchInterceptor touchInterceptor;

    public EmojiGridView(Context context) {
        this(context, null);
    }

    public EmojiGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchInterceptor != null && touchInterceptor.shouldIntercept()) {
                    // The action is changed in place, so super.onTouchEvent handles a cancel
                    // rather than a lift and no item click is performed for this gesture.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void setOnTouchEventListener(TouchInterceptor interceptor) {
        this.touchInterceptor = interceptor;
    }

}
