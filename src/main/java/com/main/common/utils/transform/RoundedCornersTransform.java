package com.main.common.utils.transform;

import android.content.Context;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Glide transformation that rounds an image's corners by radius pixels, inset by margin pixels
 * (the glide-transformations RoundedCornersTransformation).
 */
public class RoundedCornersTransform extends RoundedCornersTransformation {

    public RoundedCornersTransform(Context context, int radius, int margin) {
        super(radius, margin);
    }
}
