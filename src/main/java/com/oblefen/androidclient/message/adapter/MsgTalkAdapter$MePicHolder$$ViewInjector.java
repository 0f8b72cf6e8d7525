/*
 * Binds the MePicHolder row. After the MeBaseViewHolder injector sets the header and send-state
 * views, it binds the percent text, the content container and a rounded picture. reset clears the
 * MeBaseViewHolder layer first and then these three.
 */
package com.oblefen.androidclient.message.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.MsgRoundImageView;

public class MsgTalkAdapter$MePicHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, MsgTalkAdapter.MePicHolder holder, Object source) {
        MsgTalkAdapter$MeBaseViewHolder$$ViewInjector.inject(finder, holder, source);
        // loading here is a TextView at mPercent_txt, the same as in FriendPicHolder.
        holder.loading = ((TextView)finder.findRequiredView(source, R.id.mPercent_txt, "field 'loading'"));
        holder.contentView = finder.findRequiredView(source, R.id.user_message_item_content_layout, "field 'contentView'");
        // The view at img must be a MsgRoundImageView, or the cast throws.
        holder.pic = ((MsgRoundImageView)finder.findRequiredView(source, R.id.img, "field 'pic'"));
    }

    public static void reset(MsgTalkAdapter.MePicHolder holder) {
        MsgTalkAdapter$MeBaseViewHolder$$ViewInjector.reset(holder);
        holder.loading = null;
        holder.contentView = null;
        holder.pic = null;
    }
}
