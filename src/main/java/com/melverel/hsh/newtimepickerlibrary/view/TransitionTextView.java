/*
 * Text view whose text colour blends from startColor to endColor as a transition listener reports
 * progress; both colours come from attributes and default to opaque black.
 */
package com.melverel.hsh.newtimepickerlibrary.view;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melverel.hsh.newtimepickerlibrary.R2;

/**
 * {@link PagerSlidingIndicator.TransitionListener} implemented TextView
 *
 */

/*the view changes its text color in TransitionListener#onTransition(float offset)
 */
public class TransitionTextView extends TextView implements PagerSlidingIndicator.TransitionListener {
    private int startColor = 0xff000000;
    private int endColor = 0xff000000;
    /**
     * One evaluator per view, reused on every transition call.
     */
    ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    public TransitionTextView(Context context) {
        this(context, null);
    }
    public TransitionTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public TransitionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R2.styleable.TransitionTextView, defStyleAttr, 0);
        // A missing attribute keeps the opaque black default.
        startColor = ta.getColor(R2.styleable.TransitionTextView_transition_start_color, startColor);
        endColor = ta.getColor(R2.styleable.TransitionTextView_transition_end_color, endColor);
        ta.recycle();
    }
    /**
     * @param offset        fraction used to blend the start color into the end color
     */
    @Override
    public void onTransition(float offset) {
        // The evaluator blends each ARGB channel: offset 0 gives startColor, 1 gives endColor, and
        // 0.5 the per-channel midpoint.
        this.setTextColor((Integer) argbEvaluator.evaluate(offset, startColor, endColor));
    }
}
