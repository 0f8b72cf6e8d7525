/*
 * Binds MoreOperateFragment's tab strip, pager and root container by id, and nulls them on unbind,
 * which may be called only once.
 */
package com.main.push.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.PagerSlidingTabStrip;
import com.oblefen.androidclient.R;

public class MoreOperateFragment_ViewBinding implements Unbinder {
    private MoreOperateFragment target;

    @UiThread
    public MoreOperateFragment_ViewBinding(MoreOperateFragment target, View source) {
        this.target = target;

        // A missing id or wrong view type throws, with the quoted field name in the message.
        target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.tab_strip, "field 'mTabStrip'", PagerSlidingTabStrip.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.rootContent = Utils.findRequiredViewAsType(source, R.id.root_content, "field 'rootContent'", ConstraintLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MoreOperateFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind throw at the check above.
        this.target = null;

        // After this, the fragment's null checks on rootContent turn its public content methods
        // into no-ops, with getContentHeight returning 0 and isContentVisible returning false.
        target.mTabStrip = null;
        target.viewPager = null;
        target.rootContent = null;
    }
}
