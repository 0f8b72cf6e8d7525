/*
 * Butter Knife view binding for PostListByCategoryActivityV2. The constructor looks up the
 * required fab_bg view in source and stores it in mFabBgTop. unbind clears that field and the
 * target, and calling unbind a second time throws IllegalStateException.
 */
package com.oblefen.androidclient.circle.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class PostListByCategoryActivityV2_ViewBinding<T extends PostListByCategoryActivityV2> implements Unbinder {
    protected T target;

    public PostListByCategoryActivityV2_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredView throws if the layout has no fab_bg view, naming the field in the
        // message.
        target.mFabBgTop = Utils.findRequiredView(source, R.id.fab_bg, "field 'mFabBgTop'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mFabBgTop = null;

        this.target = null;
    }
}
