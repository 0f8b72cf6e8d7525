/*
 * No-op implementation of the four-callback listener; a subclass can override just the callbacks
 * it needs while the rest do nothing.
 */
package com.f.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

public class c_2 implements a_2
{
    @Override
    public void a(String imageUri, View view)
    {

    }

    @Override
    public void a(String imageUri, View view, com.f.a.b.a.b_2 failReason)
    {

    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage)
    {

    }

    @Override
    public void b(String imageUri, View view)
    {

    }
}
