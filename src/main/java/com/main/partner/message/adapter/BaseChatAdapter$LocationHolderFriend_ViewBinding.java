/*
 * Connects a LocationHolderFriend to its layout: the BaseMsgViewHolder binding fills the shared
 * fields first, then the picture, name and address are looked up by id as required views, and
 * unbind clears these three before calling the parent's unbind, throwing if called twice.
 */
package com.main.partner.message.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.main.partner.message.view.MsgRoundImageView;
import com.oblefen.androidclient.R;

public class BaseChatAdapter$LocationHolderFriend_ViewBinding extends BaseChatAdapter$BaseMsgViewHolder_ViewBinding {
        private BaseChatAdapter$LocationHolderFriend target;

        @UiThread
        public BaseChatAdapter$LocationHolderFriend_ViewBinding(BaseChatAdapter$LocationHolderFriend target, View source) {
            super(target, source);

            this.target = target;

            // Any of these three missing or of the wrong type makes the lookup throw, so the
            // layout must contain them.
            target.pic = Utils.findRequiredViewAsType(source, R.id.img, "field 'pic'", MsgRoundImageView.class);
            target.locationName = Utils.findRequiredViewAsType(source, R.id.location_name, "field 'locationName'", TextView.class);
            target.locationAddress = Utils.findRequiredViewAsType(source, R.id.location_address, "field 'locationAddress'", TextView.class);
        }

        @Override
        public void unbind() {
            BaseChatAdapter$LocationHolderFriend target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            this.target = null;

            target.pic = null;
            target.locationName = null;
            target.locationAddress = null;

            super.unbind();
        }
    }
