/*
 * Butter Knife binder for `ResumePositionSelectedFragment`: it assigns the required `TagView` to
 * `addTagView` when bound and sets it back to null on `unbind`.
 */
package com.oblefen.androidclient.circle.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.view.TagView;

public class ResumePositionSelectedFragment_ViewBinding<T extends ResumePositionSelectedFragment> implements Unbinder {
    protected T target;

    /**
     * Throws when the layout has no `addTagView` of type `TagView`.
     */
    public ResumePositionSelectedFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.addTagView = Utils.findRequiredViewAsType(source, R.id.addTagView, "field 'addTagView'", TagView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second `unbind` call throws because `target` was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.addTagView = null;

        this.target = null;
    }
}
