/*
 * Contract d_2 fulfils: two size queries, an h value, the View, a collected check, an int id, and
 * Drawable and Bitmap setters reporting success.
 */
package com.f.a.b.e;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.f.a.b.a.h;

public interface a_2
{
    int a();

    int b();

    h c();

    View d();

    boolean e();

    int f();

    boolean a(Drawable drawable);

    boolean a(Bitmap bitmap);
}
