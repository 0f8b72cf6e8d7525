/*
 * Package-private holder that pairs a drawable with a text label, both set by its package-private
 * constructor.
 */
package com.main.life.note.adapter;

import android.graphics.drawable.Drawable;

public class DrawableWithLabel {

    Drawable drawable;

    String label;

    DrawableWithLabel(Drawable drawable, String label) {
        this.drawable = drawable;
        this.label = label;
    }
}
