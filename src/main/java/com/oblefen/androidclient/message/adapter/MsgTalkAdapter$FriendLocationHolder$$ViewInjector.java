/*
 * Binds the FriendLocationHolder row on top of the shared header views: a content container, a
 * rounded picture and two text views for the location name and address. reset first clears the
 * base fields and then these four.
 */
package com.oblefen.androidclient.message.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.MsgRoundImageView;

public class MsgTalkAdapter$FriendLocationHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, MsgTalkAdapter.FriendLocationHolder holder, Object source) {
        MsgTalkAdapter$AbsBaseViewHolder$$ViewInjector.inject(finder, holder, source);
        // The content layout is stored uncast, so any view type at
        // user_message_item_content_layout is accepted here.
        holder.contentView = finder.findRequiredView(source, R.id.user_message_item_content_layout, "field 'contentView'");
        // The view at R.id.img must be a MsgRoundImageView or a subclass of it in this layout. Any
        // other type throws ClassCastException.
        holder.pic = ((MsgRoundImageView)finder.findRequiredView(source, R.id.img, "field 'pic'"));
        holder.location_name = ((TextView)finder.findRequiredView(source, R.id.location_name, "field 'location_name'"));
        holder.location_address = ((TextView)finder.findRequiredView(source, R.id.location_address, "field 'location_address'"));
    }

    public static void reset(MsgTalkAdapter.FriendLocationHolder holder) {
        MsgTalkAdapter$AbsBaseViewHolder$$ViewInjector.reset(holder);
        holder.contentView = null;
        holder.pic = null;
        holder.location_name = null;
        holder.location_address = null;
    }
}
