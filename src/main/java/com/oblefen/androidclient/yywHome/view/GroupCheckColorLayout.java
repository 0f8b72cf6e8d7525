/*
 * A LinearLayout with no added layout behaviour: each constructor passes its arguments to the
 * matching LinearLayout constructor, and setSingleChecked accepts a child view.
 */
package com.oblefen.androidclient.yywHome.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class GroupCheckColorLayout extends LinearLayout {

    public GroupCheckColorLayout(Context context) {
        super(context);
    }

    public GroupCheckColorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupCheckColorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument LinearLayout constructor exists only from Lollipop on, so this constructor
     * may only be called on those versions.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GroupCheckColorLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setSingleChecked(View childView) {

    }
}
