/*
 * An ImageSpan whose subclasses supply onClick; CircleLinkMovementMethod calls it when a release
 * lands on the image.
 */
package com.main.world.circle.format;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.view.View;

/**
 * 让图片处理用户点击事件
 */
public abstract class ClickableImageSpan extends ImageSpan {

    public ClickableImageSpan(Drawable drawable, int alignment) {
        super(drawable, alignment);
    }

    public abstract void onClick(View view);
}
