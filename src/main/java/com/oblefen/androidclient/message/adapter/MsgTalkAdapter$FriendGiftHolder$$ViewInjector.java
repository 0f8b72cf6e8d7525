/*
 * Binds the FriendGiftHolder row. The shared header views come first through the base injector,
 * followed by a required image, a title, a content text view and the web_url_content view. reset
 * nulls these fields again, running the base reset first.
 */
package com.oblefen.androidclient.message.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblefen.androidclient.R;

public class MsgTalkAdapter$FriendGiftHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, MsgTalkAdapter.FriendGiftHolder holder, Object source) {
        MsgTalkAdapter$AbsBaseViewHolder$$ViewInjector.inject(finder, holder, source);
        // Each of these lookups is required and cast, so the gift layout must hold an ImageView at
        // img and TextViews at title and content, or inflating the row throws.
        holder.img = ((ImageView)finder.findRequiredView(source, R.id.img, "field 'img'"));
        holder.title = ((TextView)finder.findRequiredView(source, R.id.title, "field 'title'"));
        holder.content = ((TextView)finder.findRequiredView(source, R.id.content, "field 'content'"));
        holder.web_url_content = finder.findRequiredView(source, R.id.web_url_content, "field 'web_url_content'");
    }

    public static void reset(MsgTalkAdapter.FriendGiftHolder holder) {
        MsgTalkAdapter$AbsBaseViewHolder$$ViewInjector.reset(holder);
        holder.img = null;
        holder.title = null;
        holder.content = null;
        holder.web_url_content = null;
    }
}
