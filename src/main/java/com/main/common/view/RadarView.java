/*
 * Image view that shows the radar scan drawable and sets up an ObjectAnimator that turns the view
 * through a full circle every 3.5 seconds at constant speed and repeats without end. The animator
 * is kept in rotationAnimator.
 */
package com.main.common.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.oblefen.androidclient.R;

public class RadarView extends ImageView {
    ObjectAnimator rotationAnimator;
    boolean animating = false;

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupAnimation();
    }

    private void setupAnimation() {
        setImageResource(R.drawable.discover_radar_scan_rotate);
        // The "rotation" property is driven through View.setRotation, so the whole view turns
        // about its pivot.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
        rotationAnimator = objectAnimator.setDuration(3500);
        rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotationAnimator.setRepeatMode(ObjectAnimator.INFINITE);
        rotationAnimator.setInterpolator(new LinearInterpolator());
    }

}
