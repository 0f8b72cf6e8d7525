/*
 * Binds the content_circle FrameLayout into CircleCommonFragmentV10.contentMain when constructed,
 * and sets it back to null on unbind. unbind works only once.
 */
package com.main.world.legend.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CircleCommonFragmentV10_ViewBinding implements Unbinder {

    private CircleCommonFragmentV10 target;

    @UiThread
    public CircleCommonFragmentV10_ViewBinding(CircleCommonFragmentV10 circleCommonFragmentV10, View view) {
        this.target = circleCommonFragmentV10;
        // Throws if the layout has no content_circle view, or if that view is not a FrameLayout.
        circleCommonFragmentV10.contentMain = Utils.findRequiredViewAsType(view, R.id.content_circle, "field 'contentMain'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CircleCommonFragmentV10 circleCommonFragmentV10 = this.target;
        // target is cleared just below, so a second unbind stops here with an exception.
        if (circleCommonFragmentV10 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        circleCommonFragmentV10.contentMain = null;
    }
}
