/*
 * Single-method contract that takes a Bitmap and returns a Bitmap.
 */
package com.f.a.b.g;

import android.graphics.Bitmap;

public interface a_2
{
    Bitmap a(Bitmap bitmap);
}
