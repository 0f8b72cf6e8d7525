/*
 * Adds the send-state views of sent rows to the base binding: the state label, read time, failure
 * icon and progress spinner that renderSendState drives. Every binding for sent rows extends this
 * class instead of the base binding, so these four views are bound and cleared for all of them.
 */
package com.melverel.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class AbsChatAdapter$MeBaseViewHolder_ViewBinding<T extends AbsChatAdapter.MeBaseViewHolder>
        extends AbsChatAdapter$AbsBaseViewHolder_ViewBinding<T> {
    public AbsChatAdapter$MeBaseViewHolder_ViewBinding(
            T target, View source) {
        // The base constructor runs first to store target and bind the face, name and time views.
        super(target, source);

        // Required lookups: every sent-row layout must define all four send-state ids.
        target.state = Utils.findRequiredViewAsType(source, R.id.message_item_state, "field 'state'", TextView.class);
        target.read_time =
                Utils.findRequiredViewAsType(source, R.id.message_item_read_time, "field 'read_time'", TextView.class);
        target.send_fail =
                Utils.findRequiredViewAsType(source, R.id.message_send_fail, "field 'send_fail'", ImageView.class);
        // The spinner is bound as a plain View, because showWithAnimation and hideView only change
        // its visibility and animation.
        target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.state = null;
        target.read_time = null;
        target.send_fail = null;
        target.progress = null;

        // This sits between the sent-row subclasses and the base: those subclasses call it after
        // clearing their own fields, and it calls the base unbind last.
        super.unbind();
    }
}
