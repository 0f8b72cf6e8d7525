/*
 * Binds the ViewPager and the tab strip of a CircleCommonFragment layout into its fields, and sets
 * them back to null on unbind. Both lookups are required, so a missing or mistyped view makes
 * construction fail. target links the two calls. unbind clears target first, so a second call
 * throws instead of touching the fragment again.
 */
package com.main.world.legend.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.PagerSlidingTabStripWithRedDot;
import com.oblefen.androidclient.R;

public class CircleCommonFragment_ViewBinding implements Unbinder {

    private CircleCommonFragment target;

    @UiThread
    public CircleCommonFragment_ViewBinding(CircleCommonFragment circleCommonFragment, View view) {
        this.target = circleCommonFragment;
        circleCommonFragment.mViewPage = Utils.findRequiredViewAsType(view, R.id.viewpager, "field 'mViewPage'", ViewPager.class);
        circleCommonFragment.pageIndicator = Utils.findRequiredViewAsType(view, R.id.page_indicator, "field 'pageIndicator'", PagerSlidingTabStripWithRedDot.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CircleCommonFragment circleCommonFragment = this.target;
        if (circleCommonFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        circleCommonFragment.mViewPage = null;
        circleCommonFragment.pageIndicator = null;
    }
}
