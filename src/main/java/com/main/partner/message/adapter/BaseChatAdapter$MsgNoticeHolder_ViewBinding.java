/*
 * Connects a MsgNoticeHolder to its layout: the notice text, time and manage views are looked up
 * by id as required TextViews and stored on the holder, and unbind nulls them again. This binding
 * has no parent, so it covers all three bound fields of the holder.
 */
package com.main.partner.message.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class BaseChatAdapter$MsgNoticeHolder_ViewBinding implements Unbinder {
        private BaseChatAdapter$MsgNoticeHolder target;

        @UiThread
        public BaseChatAdapter$MsgNoticeHolder_ViewBinding(BaseChatAdapter$MsgNoticeHolder target, View source) {
            this.target = target;

            target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", TextView.class);
            target.time = Utils.findRequiredViewAsType(source, R.id.itemtime, "field 'time'", TextView.class);
            target.manage = Utils.findRequiredViewAsType(source, R.id.manage, "field 'manage'", TextView.class);
        }

        @CallSuper
        @Override
        public void unbind() {
            BaseChatAdapter$MsgNoticeHolder target = this.target;
            // Unbind works once: target is cleared, so a second call throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            this.target = null;

            target.notice = null;
            target.time = null;
            target.manage = null;
        }
    }
