/*
 * Two-dot indicator that inflates its own layout and highlights one of the two dots.
 */
package com.main.partner.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.oblefen.androidclient.R;

public class LoginWayDotView extends LinearLayout {

    private View dotLayout;

    private View dot1;

    private View dot2;

    public LoginWayDotView(Context context) {
        this(context, null);
    }

    public LoginWayDotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginWayDotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With this as root, inflate attaches the layout and returns this view, so the dots are
        // found in the inflated children.
        dotLayout = inflate(context, R.layout.layout_login_way_dot_view, this);
        dot1 = dotLayout.findViewById(R.id.viewDot1);
        dot2 = dotLayout.findViewById(R.id.viewDot2);
    }

    /**
     * Position 0 gives the first dot the blue shape and position 1 gives it to the second. The
     * other dot is reset to the normal shape, and any other value leaves both dots unchanged.
     */
    public void setDotPosition(int position) {
        if (position == 0) {
            dot1.setBackgroundResource(R.drawable.shape_blue_dot);
            dot2.setBackgroundResource(R.drawable.shape_normal_dot);
        } else if (position == 1) {
            dot1.setBackgroundResource(R.drawable.shape_normal_dot);
            dot2.setBackgroundResource(R.drawable.shape_blue_dot);
        }
    }

}
