/*
 * Shows the pressBg drawable as background while a finger is down on this image view, and a
 * transparent background after release or cancel. A pressBg of 0 or less turns the swap off. Every
 * event still goes on to ImageView's own touch handling.
 */
package com.melverel.audiolibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class VoiceCloseView extends ImageView {


    private int pressBg;

    public VoiceCloseView(Context context) {
        super(context);
    }

    public VoiceCloseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceCloseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPressBg(int pressBg) {
        this.pressBg = pressBg;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float x = event.getX();
        final float y = event.getY();
        // Masking drops the pointer-index bits so only the action type is compared.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (pressBg > 0) {
                    setBackgroundResource(pressBg);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressBg > 0) {
                    // The background becomes transparent, not whatever it was before the press.
                    setBackgroundResource(android.R.color.transparent);
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
