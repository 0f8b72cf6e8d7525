/*
 * Vertical LinearLayout with vertically centered gravity, set in its only constructor, the one
 * used for XML inflation.
 */
package com.main.world.circle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

public class TweetListCommentsView extends LinearLayout {

    public TweetListCommentsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.VERTICAL);

    }
}
