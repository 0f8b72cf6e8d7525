/*
 * Binds the homeCategory GridView and the adShowView FlyBanner onto the fragment. unbind nulls
 * both fields and the target, and throws IllegalStateException if it is called again.
 */
package com.oblefen.androidclient.yywHome.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.yywHome.view.FlyBanner;

public class YYWHomeCategoryFragment_ViewBinding<T extends YYWHomeCategoryFragment> implements Unbinder {

    protected T target;

    public YYWHomeCategoryFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails if the view is missing from the layout or is not of the expected type,
        // naming the field in its description.
        target.homeCategory = Utils.findRequiredViewAsType(source, R.id.home_category, "field 'homeCategory'", GridView.class);
        target.adShowView = Utils.findRequiredViewAsType(source, R.id.ad_show_view, "field 'adShowView'", FlyBanner.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A cleared target marks a binding that has already been unbound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.homeCategory = null;
        target.adShowView = null;
        this.target = null;
    }
}
