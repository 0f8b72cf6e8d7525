/*
 * TextView whose text color moves between a start and an end color as onOffsetChanged reports a
 * fraction, with ArgbEvaluator blending each ARGB channel. Both colors come from XML attributes
 * and default to the same value, so without those attributes the color never changes.
 */
package com.melverel.ohdroid.timepickerlibrary.view;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melverel.ohdroid.timepickerlibrary.Styleable;

public class TransitionTextView extends TextView implements OnOffsetChangeListener {
    ArgbEvaluator colorEvaluator;
    private int endColor;
    private int startColor;

    public TransitionTextView(final Context context) {
        this(context, null);
    }

    public TransitionTextView(final Context context, final AttributeSet set) {
        this(context, set, 0);
    }

    public TransitionTextView(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
        this.startColor = -16777216;
        this.endColor = -16777216;
        this.colorEvaluator = new ArgbEvaluator();
        // The attributes are read with the given default style attribute, and the TypedArray is
        // recycled once both colors are taken.
        final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(set, Styleable.TransitionTextView, n, 0);
        this.startColor = obtainStyledAttributes.getColor(Styleable.TransitionTextView_transition_start_color, this.startColor);
        this.endColor = obtainStyledAttributes.getColor(Styleable.TransitionTextView_transition_end_color, this.endColor);
        obtainStyledAttributes.recycle();
    }

    @Override
    public void onOffsetChanged(final float n) {
        // Offset 0 gives startColor and 1 gives endColor; 0.5 lands halfway between them on every
        // channel.
        this.setTextColor((int)this.colorEvaluator.evaluate(n, Integer.valueOf(this.startColor), Integer.valueOf(this.endColor)));
    }
}
