/*
 * Connects a LocationHolderMe to its layout on top of the BaseMeViewHolder binding, which sets the
 * shared and status views first, and then looks up the picture, place name and address by id as
 * required views. unbind clears these three before calling the parent's unbind and throws when
 * called a second time.
 */
package com.main.partner.message.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.main.partner.message.view.MsgRoundImageView;
import com.oblefen.androidclient.R;

public class BaseChatAdapter$LocationHolderMe_ViewBinding extends BaseChatAdapter$BaseMeViewHolder_ViewBinding {
        private BaseChatAdapter$LocationHolderMe target;

        @UiThread
        public BaseChatAdapter$LocationHolderMe_ViewBinding(BaseChatAdapter$LocationHolderMe target, View source) {
            super(target, source);

            this.target = target;

            // A missing or wrongly typed view makes the lookup throw during construction.
            target.pic = Utils.findRequiredViewAsType(source, R.id.img, "field 'pic'", MsgRoundImageView.class);
            target.locationName = Utils.findRequiredViewAsType(source, R.id.location_name, "field 'locationName'", TextView.class);
            target.locationAddress = Utils.findRequiredViewAsType(source, R.id.location_address, "field 'locationAddress'", TextView.class);
        }

        @Override
        public void unbind() {
            BaseChatAdapter$LocationHolderMe target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            this.target = null;

            target.pic = null;
            target.locationName = null;
            target.locationAddress = null;

            super.unbind();
        }
    }
