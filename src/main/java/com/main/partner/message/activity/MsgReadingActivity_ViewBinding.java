/*
 * Connects MsgReadingActivity's message text and root layout to the inflated layout, and sends
 * debounced taps on the copy button to onCopyClick. The copy button has no field in the activity,
 * so copyView is its only reference, and unbind uses it to remove the listener.
 */
package com.main.partner.message.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.view.MsgGifTextView;
import com.oblefen.androidclient.R;

public class MsgReadingActivity_ViewBinding implements Unbinder {
    private MsgReadingActivity target;

    private View copyView;

    @UiThread
    public MsgReadingActivity_ViewBinding(final MsgReadingActivity target, View source) {
        this.target = target;

        target.msg_txt = Utils.findRequiredViewAsType(source, R.id.msg_txt, "field 'msg_txt'", MsgGifTextView.class);
        target.all_layout = Utils.findRequiredView(source, R.id.all_layout, "field 'all_layout'");
        View view;
        view = Utils.findRequiredView(source, R.id.copy_tv, "method 'onCopyClick'");
        copyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCopyClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MsgReadingActivity target = this.target;
        // A repeated unbind call fails here, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.msg_txt = null;
        target.all_layout = null;

        copyView.setOnClickListener(null);
        copyView = null;
    }
}
