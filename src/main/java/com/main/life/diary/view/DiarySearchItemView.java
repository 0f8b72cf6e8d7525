/*
 * A FrameLayout that only keeps the Context it was built with and adds no children or drawing; it
 * can only be inflated from XML because both constructors need an AttributeSet.
 */
package com.main.life.diary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DiarySearchItemView extends FrameLayout {
    Context context;

    public DiarySearchItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiarySearchItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }
}
