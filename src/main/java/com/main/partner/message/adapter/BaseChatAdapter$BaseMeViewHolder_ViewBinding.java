/*
 * Connects a BaseMeViewHolder to its row layout: the parent binding fills the common fields, then
 * the state, read time, failure icon and progress views are looked up by id and stored on the
 * holder, and unbind clears these four before the parent's fields.
 */
package com.main.partner.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class BaseChatAdapter$BaseMeViewHolder_ViewBinding extends BaseChatAdapter$BaseMsgViewHolder_ViewBinding {
        private BaseChatAdapter$BaseMeViewHolder target;

        @UiThread
        public BaseChatAdapter$BaseMeViewHolder_ViewBinding(BaseChatAdapter$BaseMeViewHolder target, View source) {
            super(target, source);

            this.target = target;

            // Each required lookup throws when the id is missing or the view has another type, so
            // every layout for this holder must contain all four views.
            target.state = Utils.findRequiredViewAsType(source, R.id.message_item_state, "field 'state'", TextView.class);
            target.readTime = Utils.findRequiredViewAsType(source, R.id.message_item_read_time, "field 'readTime'", TextView.class);
            target.sendFail = Utils.findRequiredViewAsType(source, R.id.message_send_fail, "field 'sendFail'", ImageView.class);
            target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
        }

        @Override
        public void unbind() {
            BaseChatAdapter$BaseMeViewHolder target = this.target;
            // A second unbind fails here, because the first one nulled target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            this.target = null;

            target.state = null;
            target.readTime = null;
            target.sendFail = null;
            target.progress = null;

            super.unbind();
        }
    }
