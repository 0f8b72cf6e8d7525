/*
 * Binds the FriendBusinessCardHolder row: the shared views first, through the base injector, and
 * then an image, a content text view and the web_url_content view. reset clears the same two
 * layers in the same order.
 */
package com.oblefen.androidclient.message.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblefen.androidclient.R;

public class MsgTalkAdapter$FriendBusinessCardHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, MsgTalkAdapter.FriendBusinessCardHolder holder, Object source) {
        MsgTalkAdapter$AbsBaseViewHolder$$ViewInjector.inject(finder, holder, source);
        // findRequiredView throws when the id is missing. The quoted field name is the text that
        // appears in that error, so a layout without R.id.img fails here with 'img' named.
        holder.img = ((ImageView)finder.findRequiredView(source, R.id.img, "field 'img'"));
        holder.content = ((TextView)finder.findRequiredView(source, R.id.content, "field 'content'"));
        // No cast is applied here, so this line can fail only if the id is missing, not because of
        // the view's type.
        holder.web_url_content = finder.findRequiredView(source, R.id.web_url_content, "field 'web_url_content'");
    }

    public static void reset(MsgTalkAdapter.FriendBusinessCardHolder holder) {
        MsgTalkAdapter$AbsBaseViewHolder$$ViewInjector.reset(holder);
        holder.img = null;
        holder.content = null;
        holder.web_url_content = null;
    }
}
