/*
 * A vertical LinearLayout that centres its children vertically, set up once in the constructor,
 * with no other behaviour.
 */
package com.oblefen.androidclient.circle.view;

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
