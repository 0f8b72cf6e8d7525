/*
 * ButterKnife binding that assigns the required text view to the category holder and clears it
 * once on unbind.
 */
package com.main.life.note.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class NotepadCategoryAdapter$CategoryHolder_ViewBinding implements Unbinder {
    private NotepadCategoryAdapter$CategoryHolder holder;

    @UiThread
    public NotepadCategoryAdapter$CategoryHolder_ViewBinding(NotepadCategoryAdapter$CategoryHolder holder, View source) {
        this.holder = holder;

        // Fails if the row layout lacks the text id or if that view is not a TextView.
        holder.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotepadCategoryAdapter$CategoryHolder holder = this.holder;
        // A second unbind throws, since the holder reference was already cleared.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        holder.text = null;
    }
}
