/*
 * Binds the message text view and its surrounding layout of FriendNormalViewHolder, after the base
 * class has bound the face, name and time views.
 */
package com.melverel.message.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.MsgGifTextView;

public class AbsChatAdapter$FriendNormalViewHolder_ViewBinding<T extends AbsChatAdapter.FriendNormalViewHolder>
        extends AbsChatAdapter$AbsBaseViewHolder_ViewBinding<T> {
    public AbsChatAdapter$FriendNormalViewHolder_ViewBinding(
            T target, View source) {
        // Runs first so that target is stored and the shared row views exist before the text views
        // are looked up.
        super(target, source);

        // Both lookups are required, so a received text layout without these ids fails as soon as
        // the holder is created.
        target.contentView =
                Utils.findRequiredViewAsType(source, R.id.itemtitle, "field 'contentView'", MsgGifTextView.class);
        target.contentLayout =
                Utils.findRequiredViewAsType(source, R.id.user_message_item_content_layout, "field 'contentLayout'",
                        LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.contentView = null;
        target.contentLayout = null;

        // The base unbind comes last because it nulls this.target, which the null check above
        // reads.
        super.unbind();
    }
}
