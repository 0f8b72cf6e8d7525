/*
 * A LinearLayout subclass with no layout or drawing logic of its own. Its four constructors pass
 * their arguments unchanged to the matching LinearLayout constructors, and the four-argument one
 * is marked for API level 21 and up. The menu binding looks it up by linear_group_check and stores
 * it on the menu view.
 */
package com.main.world.legend.view;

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

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GroupCheckColorLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setSingleChecked(View view) {

    }
}
