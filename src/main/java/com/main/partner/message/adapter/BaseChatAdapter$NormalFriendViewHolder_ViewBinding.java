/*
 * Connects a NormalFriendViewHolder to its layout: the BaseMsgViewHolder binding sets the shared
 * fields, then the message text view and its content layout are looked up by id as required views.
 * unbind clears both fields before handing over to the parent's unbind, and throws if already
 * cleared.
 */
package com.main.partner.message.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.oblefen.androidclient.view.MsgGifTextView;
import com.oblefen.androidclient.R;

public class BaseChatAdapter$NormalFriendViewHolder_ViewBinding extends BaseChatAdapter$BaseMsgViewHolder_ViewBinding {
        private BaseChatAdapter$NormalFriendViewHolder target;

        @UiThread
        public BaseChatAdapter$NormalFriendViewHolder_ViewBinding(BaseChatAdapter$NormalFriendViewHolder target, View source) {
            super(target, source);

            this.target = target;

            // The view under this id must be a MsgGifTextView, or the lookup throws.
            target.contentView = Utils.findRequiredViewAsType(source, R.id.itemtitle, "field 'contentView'", MsgGifTextView.class);
            target.contentLayout = Utils.findRequiredViewAsType(source, R.id.user_message_item_content_layout, "field 'contentLayout'", LinearLayout.class);
        }

        @Override
        public void unbind() {
            BaseChatAdapter$NormalFriendViewHolder target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            this.target = null;

            target.contentView = null;
            target.contentLayout = null;

            super.unbind();
        }
    }
