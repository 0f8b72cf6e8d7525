/*
 * Finds DiaryMainFragment's key panel, content container and key button in the given layout root
 * and stores them in the fragment's fields; unbind sets all three back to null, which is why
 * applyLockState checks them for null.
 */
package com.melverel.diary.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.RoundedButton;

public class DiaryMainFragment_ViewBinding<T extends DiaryMainFragment> implements Unbinder {
    protected T target;

    public DiaryMainFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing, naming the field in the error.
        target.key_layout = Utils.findRequiredView(source, R.id.key_layout, "field 'key_layout'");
        target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
        target.check_key_btn = Utils.findRequiredViewAsType(source, R.id.check_key, "field 'check_key_btn'", RoundedButton.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.key_layout = null;
        target.content = null;
        target.check_key_btn = null;

        this.target = null;
    }
}
