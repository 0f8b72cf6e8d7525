/*
 * A text view whose link taps go through the shared SpanLinkMovementMethod, which marks
 * linkClicked during each touch so onTouchEvent can report whether a link took the event. It also
 * calls an optional listener after every measure pass and shows mention-parsed text through the
 * base class's setGifText.
 */
package com.main.world.dynamic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.main.world.circle.view.BaseTextView;
import com.main.world.dynamic.model.MentionParser;

public class DynamicTextView extends BaseTextView {

    public OnMeasureListener measureListener;
    private boolean customTouch = true;
    /**
     * Written by SpanLinkMovementMethod when a touch lands on a ClickableSpan, which is why it is
     * package-private.
     */
    boolean linkClicked;

    public DynamicTextView(Context context) {
        this(context, null);
    }

    public DynamicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(SpanLinkMovementMethod.getInstance());
    }

    public void setOnMeasureListnter(OnMeasureListener listnter) {
        this.measureListener = listnter;
    }


    public void setCustomTouch(boolean customTouch) {
        this.customTouch = customTouch;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {

        // Reset before delegating so the result reflects only this event; false means no link was
        // hit, leaving the gesture to parent views.
        if (customTouch) {
            linkClicked = false;
            super.onTouchEvent(event);
            return linkClicked;
        }

        return super.onTouchEvent(event);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (measureListener != null) {
            measureListener.onMeasured();
        }
    }

    /**
     * MentionParser turns the raw string into the text passed on to setGifText.
     */
    public void setDynamicText(String text2) {
        setGifText(new MentionParser().parse(text2));
    }

    /**
     * Reports no focusable content, so containers that consult hasFocusable treat this view as not
     * focusable.
     */
    @Override
    public boolean hasFocusable() {
        return false;
    }
}
