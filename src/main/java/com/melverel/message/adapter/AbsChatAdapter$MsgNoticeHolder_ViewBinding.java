/*
 * Binds the notice text, time and manage views of MsgNoticeHolder on top of the base row views,
 * and releases them before the base fields on unbind.
 */
package com.melverel.message.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class AbsChatAdapter$MsgNoticeHolder_ViewBinding<T extends AbsChatAdapter.MsgNoticeHolder>
        extends AbsChatAdapter$AbsBaseViewHolder_ViewBinding<T> {
    public AbsChatAdapter$MsgNoticeHolder_ViewBinding(
            T target, View source) {
        super(target, source);

        target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", TextView.class);
        // itemtime is also bound as crtTimeView by the base binding, so both fields point at the
        // same view; MsgNoticeHolder.bind only writes through time.
        target.time = Utils.findRequiredViewAsType(source, R.id.itemtime, "field 'time'", TextView.class);
        // The manage button is required even though the holder hides it for most notice types.
        target.manage = Utils.findRequiredViewAsType(source, R.id.manage, "field 'manage'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.notice = null;
        target.time = null;
        target.manage = null;

        // The base unbind is called last because it nulls target.
        super.unbind();
    }
}
