/*
 * Shows a looping loading animation in an image view and ties whether it runs to the view's
 * visibility. The constructor loads the animation and starts it if the view is visible.
 * setVisibility starts it when the view is shown and stops it before hiding. setImageDrawable
 * throws on any drawable that is not an animation.
 */
package com.main.common.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.oblefen.androidclient.R;

public class LoadingImageView extends ImageView {

    private AnimationDrawable animation;

    public LoadingImageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LoadingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setImageResource(R.drawable.loading_anim);

        // If the resource is not an AnimationDrawable, animation stays null and the visibility
        // checks below do nothing.
        if (getDrawable() instanceof AnimationDrawable) {
            animation = (AnimationDrawable) getDrawable();
            if (getVisibility() == View.VISIBLE) {
                animation.start();
            }
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The check runs after super has stored the drawable, so a non-animation is already set on
        // the view when the exception is thrown.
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
