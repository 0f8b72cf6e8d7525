/*
 * Bare FrameLayout whose constructors only store the context; the XML-inflation constructor
 * delegates with defStyleAttr 0.
 */
package com.melverel.diary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DiarySearchItemView extends FrameLayout {
    Context context;
    public DiarySearchItemView(Context context,AttributeSet set){
        this(context,set,0);
    }
    public DiarySearchItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);

    }

    private void setContext(Context context){
        this.context = context;
    }


}
