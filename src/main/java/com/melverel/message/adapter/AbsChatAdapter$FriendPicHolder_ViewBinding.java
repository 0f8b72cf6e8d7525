/*
 * Binds the single picture view of FriendPicHolder on top of the base row views, and releases it
 * before the base fields on unbind.
 */
package com.melverel.message.adapter;

import android.view.View;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.melverel.message.view.MsgRoundImageView;

public class AbsChatAdapter$FriendPicHolder_ViewBinding<T extends AbsChatAdapter.FriendPicHolder>
        extends AbsChatAdapter$AbsBaseViewHolder_ViewBinding<T> {
    public AbsChatAdapter$FriendPicHolder_ViewBinding(
            T target, View source) {
        super(target, source);

        // A required lookup, so the left picture layout must contain this id with a
        // MsgRoundImageView.
        target.pic = Utils.findRequiredViewAsType(source, R.id.img, "field 'pic'", MsgRoundImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.pic = null;

        // Runs after the local field is cleared because it nulls this.target.
        super.unbind();
    }
}
