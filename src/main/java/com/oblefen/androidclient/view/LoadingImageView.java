/*
 * ImageView that shows the loading_anim frame animation and keeps it running only while visible.
 * setVisibility starts the frames when the view is shown and stops them otherwise.
 * setImageDrawable throws for any drawable that is not an AnimationDrawable.
 */
package com.oblefen.androidclient.view;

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

    public LoadingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setImageResource(R.drawable.loading_anim);
        // Only an AnimationDrawable is kept; otherwise animation stays null and setVisibility only
        // changes visibility.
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
        if (!(drawable instanceof AnimationDrawable)) {
            // Thrown after super has already set the drawable.
            throw new RuntimeException("drawable can't set another drawable");
        }
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == VISIBLE) {
            super.setVisibility(visibility);
            if (animation != null) {
                animation.start();
            }
        } else {
            // Stopped before the view is hidden.
            if (animation != null) {
                animation.stop();
            }
            super.setVisibility(visibility);
        }
    }

}
