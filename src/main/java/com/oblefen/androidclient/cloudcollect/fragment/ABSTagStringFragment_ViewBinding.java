/*
 * Binds the tag group and root layout of ABSTagStringFragment using optional lookups, so a missing
 * id leaves that field null instead of failing. unbind clears both fields and the target, and a
 * second unbind throws IllegalStateException.
 */
package com.oblefen.androidclient.cloudcollect.fragment;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.common.component.search.view.TagGroup;

public class ABSTagStringFragment_ViewBinding<T extends ABSTagStringFragment> implements Unbinder {
    protected T target;

    public ABSTagStringFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.tagView = Utils.findOptionalViewAsType(source, R.id.tag, "field 'tagView'", TagGroup.class);
        target.root_layout = Utils.findOptionalViewAsType(source, R.id.root_layout, "field 'root_layout'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tagView = null;
        target.root_layout = null;

        this.target = null;
    }
}
