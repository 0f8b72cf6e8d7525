/*
 * Butter Knife binder for `ResumeSearchParamFragment`: it assigns the required
 * `ListViewExtensionFooter` to `mListView` when bound and nulls it on `unbind`.
 */
package com.oblefen.androidclient.circle.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.ListViewExtensionFooter;

public class ResumeSearchParamFragment_ViewBinding<T extends ResumeSearchParamFragment> implements Unbinder {
    protected T target;

    /**
     * Throws when `list_common` is missing from the layout or is not a `ListViewExtensionFooter`.
     */
    public ResumeSearchParamFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_common, "field 'mListView'", ListViewExtensionFooter.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws, since `target` is set to null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mListView = null;

        this.target = null;
    }
}
