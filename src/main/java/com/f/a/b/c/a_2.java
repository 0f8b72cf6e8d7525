/*
 * Callback taking a Bitmap, an a_2 target and an f_2 value, returning nothing.
 */
package com.f.a.b.c;

import android.graphics.Bitmap;

import com.f.a.b.a.f_2;

public interface a_2
{
    void a(Bitmap bitmap, com.f.a.b.e.a_2 imageAware, f_2 loadedFrom);
}
