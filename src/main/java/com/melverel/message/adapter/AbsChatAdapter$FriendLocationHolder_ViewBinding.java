/*
 * Binds the picture and the two location text views of FriendLocationHolder on top of the face,
 * name and time views bound by the base class.
 */
package com.melverel.message.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.melverel.message.view.MsgRoundImageView;

public class AbsChatAdapter$FriendLocationHolder_ViewBinding<T extends AbsChatAdapter.FriendLocationHolder>
        extends AbsChatAdapter$AbsBaseViewHolder_ViewBinding<T> {
    public AbsChatAdapter$FriendLocationHolder_ViewBinding(
            T target, View source) {
        // The base constructor has to run first, because it stores target and binds the views that
        // the holder's shared bind code uses.
        super(target, source);

        // A required lookup throws IllegalStateException, quoting the field text given here, when
        // the id is missing or the view has another type.
        target.pic = Utils.findRequiredViewAsType(source, R.id.img, "field 'pic'", MsgRoundImageView.class);
        target.location_name =
                Utils.findRequiredViewAsType(source, R.id.location_name, "field 'location_name'", TextView.class);
        target.location_address =
                Utils.findRequiredViewAsType(source, R.id.location_address, "field 'location_address'",
                        TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.pic = null;
        target.location_name = null;
        target.location_address = null;

        // Subclass fields are cleared before super.unbind because the base call nulls this.target;
        // the other order would make the check above throw on the first unbind.
        super.unbind();
    }
}
