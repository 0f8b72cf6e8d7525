/*
 * Holds one smiley: its text code, its drawable resource id and the bitmap decoded from that
 * drawable.
 */
package com.main.world.message.chat;

import android.graphics.Bitmap;

public class SmileyItem {

    public String text;

    public int resId;

    public Bitmap bitmap;

    public SmileyItem(String text, int resId, Bitmap bitmap) {
        this.text = text;
        this.resId = resId;
        this.bitmap = bitmap;
    }

}
