package com.oblefen.androidclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.main.common.view.ReboundTouchHelper;
import android.widget.RelativeLayout;

/**
 * Layout whose touches pass through ReboundHelper before RelativeLayout sees them.
 */
public class ReboundableRelativeLayout extends RelativeLayout {

    private ReboundTouchHelper reboundHelper = new ReboundTouchHelper(this);

    public ReboundableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (reboundHelper.handleTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnClickListener(final View.OnClickListener l) {
        // A null listener is still wrapped and then does nothing when the helper fires the
        // click. The caller sees this layout as the clicked view.
        reboundHelper.setClickListener(v -> {
            if (l != null) l.onClick(ReboundableRelativeLayout.this);
        });
    }

}
