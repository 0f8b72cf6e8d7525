/*
 * Adapts a View, held only through a WeakReference, to the a_2 contract, so holding this wrapper
 * does not keep the View alive. Width and height come from the measured size when b is set and the
 * layout does not wrap content, falling back to layout params. Once the View is collected, a() and
 * b() return 0, d() returns null and e() returns true. The two setters act only on the main looper
 * and hand the live View to the abstract hooks subclasses supply, returning false otherwise.
 */
package com.f.a.b.e;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.f.a.b.a.h;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class d_2 implements a_2
{
    protected Reference<View> a;
    protected boolean b;

    public d_2(View view)
    {
        this(view, true);
    }

    public d_2(View view, boolean checkActualViewSize)
    {
        // Rejecting null here means a later null from a.get() can only mean the View was
        // collected, which e() relies on.
        if (view == null) throw new IllegalArgumentException("view must not be null");

        this.a = new WeakReference<View>(view);
        this.b = checkActualViewSize;
    }

    @Override
    public int a()
    {
        View view = a.get();
        if (view != null)
        {
            final ViewGroup.LayoutParams params = view.getLayoutParams();
            int width = 0;
            // When b is false or the layout wraps content, the measured width is never read and
            // the layout value decides.
            if (b && params != null && params.width != ViewGroup.LayoutParams.WRAP_CONTENT)
            {
                width = view.getWidth(); // Get actual view width
            }
            // Fallback when the View is not laid out yet (width 0): params.width may be
            // MATCH_PARENT (-1) or WRAP_CONTENT (-2), so callers can get a negative result; with
            // null params the result stays 0.
            if (width <= 0 && params != null)
                width = params.width; // Get layout width parameter
            return width;
        } else
        {
            return 0;
        }
    }

    @Override
    public int b()
    {
        View view = a.get();
        if (view != null)
        {
            final ViewGroup.LayoutParams params = view.getLayoutParams();
            int height = 0;
            // Same rules as a(): for example, an unmeasured height of 0 with params.height 200
            // returns 200.
            if (b && params != null && params.height != ViewGroup.LayoutParams.WRAP_CONTENT)
            {
                height = view.getHeight(); // Get actual view height
            }
            if (height <= 0 && params != null)
                height = params.height; // Get layout height parameter
            return height;
        } else
        {
            return 0;
        }
    }

    @Override
    public h c()
    {
        return h.CROP;
    }

    @Override
    public View d()
    {
        return a.get();
    }

    @Override
    public boolean e()
    {
        // True only after the weakly held View has been collected, since the constructor never
        // stores null.
        return a.get() == null;
    }

    @Override
    public int f()
    {
        View view = a.get();
        // After collection this falls back to the wrapper's own identity hash, so the value can
        // change during the object's life.
        return view == null ? super.hashCode() : view.hashCode();
    }

    @Override
    public boolean a(Drawable drawable)
    {
        // Only the main looper passes; from any other thread nothing is set, a message is logged
        // and false is returned.
        if (Looper.myLooper() == Looper.getMainLooper())
        {
            View view = a.get();
            if (view != null)
            {
                a(drawable, view);
                return true;
            }
        } else
            com.f.a.c.c_2.c("Can't set a drawable into view. You should call ImageLoader on UI thread for it.");
        return false;
    }

    @Override
    public boolean a(Bitmap bitmap)
    {
        // Same thread rule and return values as the Drawable setter.
        if (Looper.myLooper() == Looper.getMainLooper())
        {
            View view = a.get();
            if (view != null)
            {
                a(bitmap, view);
                return true;
            }
        } else
            com.f.a.c.c_2.c("Can't set a bitmap into view. You should call ImageLoader on UI thread for it.");
        return false;
    }

    /**
     * Should set drawable into incoming view. Incoming view is guaranteed not null.
     */
    protected abstract void a(Drawable drawable, View view);

    /**
     * Should set Bitmap into incoming view. Incoming view is guaranteed not null.
     */
    protected abstract void a(Bitmap bitmap, View view);
}
