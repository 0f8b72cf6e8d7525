/*
 * Binds the fragment's views for Butter Knife. The constructor finds rv_content in the given view
 * and assigns it to recyclerList, and it fails if the view is missing or of another type. unbind
 * clears both the field and the target, so a second unbind throws IllegalStateException.
 */
package com.main.disk.smartalbum.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class AlbumAddChoiceFragment_ViewBinding implements Unbinder {
    private AlbumAddChoiceFragment target;

    @UiThread
    public AlbumAddChoiceFragment_ViewBinding(AlbumAddChoiceFragment target, View source) {
        this.target = target;

        target.recyclerList = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'recyclerList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AlbumAddChoiceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerList = null;
    }
}
