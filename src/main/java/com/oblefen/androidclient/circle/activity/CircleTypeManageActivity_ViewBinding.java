/*
 * Binds the type manage activity's pager from message_list_fragment into viewPager and clears it
 * on unbind.
 */
package com.oblefen.androidclient.circle.activity;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CircleTypeManageActivity_ViewBinding<T extends CircleTypeManageActivity> implements Unbinder {
    protected T target;

    public CircleTypeManageActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if message_list_fragment is missing or is not a ViewPager.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.message_list_fragment, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.viewPager = null;

        this.target = null;
    }
}
