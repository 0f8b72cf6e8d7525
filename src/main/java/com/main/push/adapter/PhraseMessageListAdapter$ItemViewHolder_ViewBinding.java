/*
 * Binds a phrase row's name label and arrow icon by looking up their ids in the root view and
 * casting each to its type. unbind nulls both fields and the holder reference, and throws if the
 * bindings were already cleared.
 */
package com.main.push.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class PhraseMessageListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private PhraseMessageListAdapter$ItemViewHolder target;

    @UiThread
    public PhraseMessageListAdapter$ItemViewHolder_ViewBinding(PhraseMessageListAdapter$ItemViewHolder target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhraseMessageListAdapter$ItemViewHolder target = this.target;
        // Guards against a double unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.ivArrow = null;
    }
}
