/*
 * Binds the picture view of MePicHolder on top of the sent-row binding, and clears it before the
 * send-state and base fields on unbind.
 */
package com.melverel.message.adapter;

import android.view.View;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.melverel.message.view.MsgRoundImageView;

public class AbsChatAdapter$MePicHolder_ViewBinding<T extends AbsChatAdapter.MePicHolder>
        extends AbsChatAdapter$MeBaseViewHolder_ViewBinding<T> {
    public AbsChatAdapter$MePicHolder_ViewBinding(
            T target, View source) {
        super(target, source);

        // A required lookup: the right picture layout must hold a MsgRoundImageView with this id.
        target.pic = Utils.findRequiredViewAsType(source, R.id.img, "field 'pic'", MsgRoundImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.pic = null;

        // Hands over to the sent-row unbind, which clears its four views and then the base ones.
        super.unbind();
    }
}
