/*
 * Fills TagMainActivity's three view fields from the inflated layout by id, and clears them again
 * in unbind. findRequiredViewAsType fails when a view is missing or has another type.
 */
package com.main.common.component.tag.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.component.tag.utils.TRecyclerView;
import com.oblefen.androidclient.R;

public class TagMainActivity_ViewBinding implements Unbinder {
    private TagMainActivity target;

    @UiThread
    public TagMainActivity_ViewBinding(TagMainActivity target, View source) {
        this.target = target;
        target.mTRecyclerViewAdd = Utils.findRequiredViewAsType(source, R.id.recycler_view_add, "field 'mTRecyclerViewAdd'", TRecyclerView.class);
        target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'tagLayout'", FrameLayout.class);
        target.addLayout = Utils.findRequiredViewAsType(source, R.id.add_layout, "field 'addLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TagMainActivity target = this.target;
        // A second unbind finds target already null and throws, so bindings can be cleared only
        // once.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mTRecyclerViewAdd = null;
            target.tagLayout = null;
            target.addLayout = null;
        }
    }
}
