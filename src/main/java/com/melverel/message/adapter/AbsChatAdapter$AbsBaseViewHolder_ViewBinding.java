/*
 * Wires the face, user-name and time views of a chat row into an AbsBaseViewHolder, and clears
 * them again on unbind. Every per-type binding in the adapter extends this class: it calls this
 * constructor first and this unbind last.
 */
package com.melverel.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class AbsChatAdapter$AbsBaseViewHolder_ViewBinding<T extends AbsChatAdapter.AbsBaseViewHolder>
        implements Unbinder {
    protected T target;

    public AbsChatAdapter$AbsBaseViewHolder_ViewBinding(
            T target, View source) {
        this.target = target;

        // Optional lookups leave the field null instead of throwing when the inflated layout has
        // no such id, so one base binding can serve every row layout.
        target.headerView =
                Utils.findOptionalViewAsType(source, R.id.message_item_face, "field 'headerView'", ImageView.class);
        target.user_name =
                Utils.findOptionalViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
        target.crtTimeView =
                Utils.findOptionalViewAsType(source, R.id.itemtime, "field 'crtTimeView'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of the first unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.headerView = null;
        target.user_name = null;
        target.crtTimeView = null;

        this.target = null;
    }
}
