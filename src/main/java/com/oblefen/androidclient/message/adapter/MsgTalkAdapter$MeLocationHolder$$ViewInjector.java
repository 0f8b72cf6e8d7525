/*
 * Binds the MeLocationHolder row. After the MeBaseViewHolder injector sets the header and
 * send-state views, it adds the content container, a rounded picture and the name and address text
 * views. reset clears the MeBaseViewHolder layer first and then these four.
 */
package com.oblefen.androidclient.message.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.MsgRoundImageView;

public class MsgTalkAdapter$MeLocationHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, MsgTalkAdapter.MeLocationHolder holder, Object source) {
        MsgTalkAdapter$MeBaseViewHolder$$ViewInjector.inject(finder, holder, source);
        // The container is stored without a cast, so this lookup fails only if the id is missing.
        holder.contentView = finder.findRequiredView(source, R.id.user_message_item_content_layout, "field 'contentView'");
        // img must be a MsgRoundImageView or a subclass of it here, or the cast throws.
        holder.pic = ((MsgRoundImageView)finder.findRequiredView(source, R.id.img, "field 'pic'"));
        holder.location_name = ((TextView)finder.findRequiredView(source, R.id.location_name, "field 'location_name'"));
        holder.location_address = ((TextView)finder.findRequiredView(source, R.id.location_address, "field 'location_address'"));
    }

    public static void reset(MsgTalkAdapter.MeLocationHolder holder) {
        MsgTalkAdapter$MeBaseViewHolder$$ViewInjector.reset(holder);
        holder.contentView = null;
        holder.pic = null;
        holder.location_name = null;
        holder.location_address = null;
    }
}
