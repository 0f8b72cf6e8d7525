/*
 * Fills the three TextView fields of DiaryListHeadViewHolder from a row view and clears them again
 * on unbind, keeping a reference to the target only between the two calls.
 */
package com.main.life.diary.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class DiaryListAdapter$DiaryListHeadViewHolder_ViewBinding implements Unbinder {
    private DiaryListAdapter$DiaryListHeadViewHolder target;

    @UiThread
    public DiaryListAdapter$DiaryListHeadViewHolder_ViewBinding(DiaryListAdapter$DiaryListHeadViewHolder target, View source) {
        this.target = target;
        // Each lookup throws if the source view lacks the id or the view found is not a TextView,
        // so the header layout must hold all three ids with that type.
        target.head_text = Utils.findRequiredViewAsType(source, R.id.head_text, "field 'head_text'", TextView.class);
        target.count_tv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'count_tv'", TextView.class);
        target.lock_iv = Utils.findRequiredViewAsType(source, R.id.lock_iv, "field 'lock_iv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiaryListAdapter$DiaryListHeadViewHolder target = this.target;
        // A second unbind finds target already null and throws; subclasses that override unbind
        // must call this one.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.head_text = null;
        target.count_tv = null;
        target.lock_iv = null;
    }
}
