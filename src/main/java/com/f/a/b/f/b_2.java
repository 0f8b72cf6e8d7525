/*
 * Progress callback reporting current and total counts for an image URI and View.
 */
package com.f.a.b.f;

import android.view.View;

public interface b_2
{
    void a(String imageUri, View view, int current, int total);
}
