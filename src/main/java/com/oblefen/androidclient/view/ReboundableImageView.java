/*
 * Image view whose touches go first to a ReboundTouchHelper and whose click listener is handed to
 * that helper.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.main.common.view.ReboundTouchHelper;
import android.widget.ImageView;

public class ReboundableImageView extends ImageView {

    private ReboundTouchHelper reboundHelper = new ReboundTouchHelper(this);

    public ReboundableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReboundableImageView(Context context) {
        super(context);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the helper reports the event handled, ImageView's own touch handling is skipped.
        if (reboundHelper.handleTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnClickListener(final View.OnClickListener l) {
        // A null listener clears the helper's listener.
        if (l != null) {
            // super.setOnClickListener is not called, so clicks reach the listener only through
            // the helper, with this view passed as the clicked view.
            reboundHelper.setClickListener(v -> l.onClick(ReboundableImageView.this));
        } else {
            reboundHelper.setClickListener(null);
        }
    }

}
