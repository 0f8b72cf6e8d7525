/*
 * Binds the FriendPicHolder row. After the shared header views it binds a percent text, the
 * content container and a rounded picture view. reset clears the base fields and then these three.
 */
package com.oblefen.androidclient.message.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.MsgRoundImageView;

public class MsgTalkAdapter$FriendPicHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, MsgTalkAdapter.FriendPicHolder holder, Object source) {
        MsgTalkAdapter$AbsBaseViewHolder$$ViewInjector.inject(finder, holder, source);
        // In this holder loading is a TextView bound to mPercent_txt. In FriendVoiceHolder a field
        // with the same name is a ProgressBar at a different id.
        holder.loading = ((TextView)finder.findRequiredView(source, R.id.mPercent_txt, "field 'loading'"));
        holder.contentView = finder.findRequiredView(source, R.id.user_message_item_content_layout, "field 'contentView'");
        // The view at img must be a MsgRoundImageView, or the cast throws.
        holder.pic = ((MsgRoundImageView)finder.findRequiredView(source, R.id.img, "field 'pic'"));
    }

    public static void reset(MsgTalkAdapter.FriendPicHolder holder) {
        MsgTalkAdapter$AbsBaseViewHolder$$ViewInjector.reset(holder);
        holder.loading = null;
        holder.contentView = null;
        holder.pic = null;
    }
}
