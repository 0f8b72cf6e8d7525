/*
 * Adds a send-failure icon and a state text to the shared header views. The Me row injectors call
 * this class instead of the base injector, so their holders are bound in three layers.
 */
package com.oblefen.androidclient.message.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblefen.androidclient.R;

public class MsgTalkAdapter$MeBaseViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, MsgTalkAdapter.MeBaseViewHolder holder, Object source) {
        MsgTalkAdapter$AbsBaseViewHolder$$ViewInjector.inject(finder, holder, source);
        // Unlike the optional base lookups, these two are required. Every Me row layout must
        // contain message_send_fail and message_item_state, or inject throws.
        holder.send_fail = ((ImageView)finder.findRequiredView(source, R.id.message_send_fail, "field 'send_fail'"));
        holder.state = ((TextView)finder.findRequiredView(source, R.id.message_item_state, "field 'state'"));
    }

    public static void reset(MsgTalkAdapter.MeBaseViewHolder holder) {
        // The base reset runs first, and then the two fields added at this level are cleared.
        MsgTalkAdapter$AbsBaseViewHolder$$ViewInjector.reset(holder);
        holder.send_fail = null;
        holder.state = null;
    }
}
