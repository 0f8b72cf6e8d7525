/*
 * Connects a BaseMsgViewHolder to its row layout by looking views up by id and storing them in the
 * holder's fields, and clears those fields on unbind. It is the root of the binding chain:
 * subclass bindings call this constructor first and this unbind last.
 */
package com.main.partner.message.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class BaseChatAdapter$BaseMsgViewHolder_ViewBinding implements Unbinder {
        private BaseChatAdapter$BaseMsgViewHolder target;

        @UiThread
        public BaseChatAdapter$BaseMsgViewHolder_ViewBinding(BaseChatAdapter$BaseMsgViewHolder target, View source) {
            this.target = target;

            // Optional lookups leave the field null when the layout has no such id, so the avatar,
            // name and time views may be absent.
            target.headerView = Utils.findOptionalViewAsType(source, R.id.message_item_face, "field 'headerView'", ImageView.class);
            target.userName = Utils.findOptionalViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
            target.crtTimeView = Utils.findOptionalViewAsType(source, R.id.itemtime, "field 'crtTimeView'", TextView.class);
            // Required lookups throw when the view is missing or wrongly typed, so every row
            // layout needs msg_check and v_content.
            target.msgCheck = Utils.findRequiredViewAsType(source, R.id.msg_check, "field 'msgCheck'", CheckBox.class);
            target.vContent = Utils.findRequiredView(source, R.id.v_content, "field 'vContent'");
        }

        @CallSuper
        @Override
        public void unbind() {
            BaseChatAdapter$BaseMsgViewHolder target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            this.target = null;

            target.headerView = null;
            target.userName = null;
            target.crtTimeView = null;
            target.msgCheck = null;
            target.vContent = null;
        }
    }
