/*
 * Single-method contract producing a Bitmap from a c_2 argument.
 */
package com.f.a.b.b;

import android.graphics.Bitmap;

public interface b_2
{
    Bitmap a(c_2 imageDecodingInfo);
}
