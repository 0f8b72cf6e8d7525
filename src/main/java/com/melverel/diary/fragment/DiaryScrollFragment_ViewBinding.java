/*
 * Binds the two views of a DiaryScrollFragment from its inflated layout and releases them again.
 * The constructor looks up each required view by id and expected type. unbind clears both fields
 * and the target, so calling it a second time throws IllegalStateException.
 */
package com.melverel.diary.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.diary.view.DiaryScrollPageLayout;

/**
 * Scroll Fragment_ViewBinding
 */
public class DiaryScrollFragment_ViewBinding<T extends DiaryScrollFragment> implements Unbinder {
    protected T target;

    public DiaryScrollFragment_ViewBinding(T target, View source) {
        this.target = target;

        // A missing view or one of the wrong type fails here, naming the field in the message.
        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
        target.pageLayout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'pageLayout'", DiaryScrollPageLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.autoScrollBackLayout = null;
        target.pageLayout = null;

        this.target = null;
    }
}
