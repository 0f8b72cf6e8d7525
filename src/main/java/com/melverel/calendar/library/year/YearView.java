/*
 * Year view container that adds no behavior to FrameLayout; it has only the attribute
 * constructors, so it cannot be created from a Context alone.
 */
package com.melverel.calendar.library.year;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YearView extends FrameLayout {


    public YearView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YearView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
