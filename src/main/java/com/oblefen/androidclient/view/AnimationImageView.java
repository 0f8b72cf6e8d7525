/*
 * Image view that runs a frame animation while visible. If the drawable set in the layout is an
 * AnimationDrawable, it is kept and started when the view begins visible. setVisibility then
 * starts it when the view is shown and stops it when the view is hidden.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class AnimationImageView extends ImageView {

    private AnimationDrawable animation;

    public AnimationImageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AnimationImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (getDrawable() instanceof AnimationDrawable) {
            animation = (AnimationDrawable) getDrawable();
            if (getVisibility()==VISIBLE) {
                animation.start();
            }
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The check runs after the drawable is already set, so a non-animation or null drawable is
        // applied and then the call throws; the kept animation field is not replaced.
        if (!(drawable instanceof AnimationDrawable)) {
            throw new RuntimeException("drawable can't set another drawable");
        }
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            super.setVisibility(visibility);
            if (animation != null) {
                animation.start();
            }
        } else {
            if (animation != null) {
                animation.stop();
            }
            super.setVisibility(visibility);
        }

    }
}
