/*
 * Four callbacks keyed by image URI and View; two overloads add a loaded Bitmap or a b_2 value.
 */
package com.f.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

public interface a_2
{
    void a(String imageUri, View view);

    void a(String imageUri, View view, Bitmap loadedImage);

    void a(String imageUri, View view, com.f.a.b.a.b_2 failReason);

    void b(String imageUri, View view);
}
