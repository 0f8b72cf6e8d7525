/*
 * Pairs a drawable with the ReplyContentView that uses it, sizing the drawable's bounds to its
 * intrinsic size.
 */
package com.main.world.circle.view;

import android.graphics.drawable.Drawable;

public class ReplyDrawable {
    Drawable drawable;
    private int left;
    final ReplyContentView contentView;

    public ReplyDrawable(ReplyContentView contentView, Drawable drawable) {
        this.contentView=contentView;
        this.left=0;
        setDrawable(drawable);
    }

    final void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        int width = this.drawable.getIntrinsicWidth();
        int height = this.drawable.getIntrinsicHeight();

        // Bounds start at left, which stays 0. For example, a 24x24 drawable gets bounds (0, 0,
        // 24, 24).
        this.drawable.setBounds(left, 0, left+width, height);
    }
}
