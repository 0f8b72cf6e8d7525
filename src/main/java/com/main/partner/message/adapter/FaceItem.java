/*
 * Pairs a face drawable with its name; the constructor is package-private, so only this package
 * can create it.
 */
package com.main.partner.message.adapter;

import android.graphics.drawable.Drawable;

public class FaceItem {
    Drawable icon;
    String name;

    FaceItem(Drawable icon, String name) {
        this.icon = icon;
        this.name = name;
    }
}
