/*
 * Text view that routes touches to a ReboundTouchHelper first and registers its click listener
 * with that helper instead of with TextView.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.main.common.view.ReboundTouchHelper;
import android.widget.TextView;

public class ReboundableTextView extends TextView {

    private ReboundTouchHelper reboundHelper = new ReboundTouchHelper(this);

    public ReboundableTextView(Context context) {
        super(context);
    }

    public ReboundableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A true result from the helper ends handling here; otherwise TextView processes the event
        // as usual.
        if (reboundHelper.handleTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnClickListener(final View.OnClickListener l) {
        // A null listener clears the helper's listener.
        if (l != null) {
            // The wrapper ignores the view the helper passes and always reports this text view to
            // the caller's listener.
            reboundHelper.setClickListener(v -> l.onClick(ReboundableTextView.this));
        } else {
            reboundHelper.setClickListener(null);
        }
    }

}
