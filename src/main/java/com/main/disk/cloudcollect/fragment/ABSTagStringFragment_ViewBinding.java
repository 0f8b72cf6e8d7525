/*
 * Fills the fragment's two view fields from the inflated layout using optional lookups, so a
 * layout that lacks either id leaves that field null instead of throwing. unbind clears both
 * fields and the stored target, and a second unbind throws IllegalStateException.
 */
package com.main.disk.cloudcollect.fragment;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.component.search.view.TagGroup;
import com.oblefen.androidclient.R;

public class ABSTagStringFragment_ViewBinding implements Unbinder {
    private ABSTagStringFragment target;

    public ABSTagStringFragment_ViewBinding(ABSTagStringFragment target, View source) {
        this.target = target;

        target.tagView = Utils.findOptionalViewAsType(source, R.id.tag, "field 'tagView'", TagGroup.class);
        target.root_layout = Utils.findOptionalViewAsType(source, R.id.root_layout, "field 'root_layout'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        ABSTagStringFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tagView = null;
        target.root_layout = null;
    }
}
