/*
 * Binds the FriendVCardHolder row on top of the shared header views. It adds an image, a title, a
 * content title, a content text view and the web_url_content view, all required. reset clears the
 * base fields and then all five.
 */
package com.oblefen.androidclient.message.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblefen.androidclient.R;

public class MsgTalkAdapter$FriendVCardHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, MsgTalkAdapter.FriendVCardHolder holder, Object source) {
        MsgTalkAdapter$AbsBaseViewHolder$$ViewInjector.inject(finder, holder, source);
        holder.img = ((ImageView)finder.findRequiredView(source, R.id.img, "field 'img'"));
        holder.title = ((TextView)finder.findRequiredView(source, R.id.title, "field 'title'"));
        // This row differs from the gift and web-url rows only by this extra content_title lookup.
        // Its layout must therefore contain content_title in addition to their ids.
        holder.content_title = ((TextView)finder.findRequiredView(source, R.id.content_title, "field 'content_title'"));
        holder.content = ((TextView)finder.findRequiredView(source, R.id.content, "field 'content'"));
        // This view is stored uncast, so it fails only when the id is absent.
        holder.web_url_content = finder.findRequiredView(source, R.id.web_url_content, "field 'web_url_content'");
    }

    public static void reset(MsgTalkAdapter.FriendVCardHolder holder) {
        MsgTalkAdapter$AbsBaseViewHolder$$ViewInjector.reset(holder);
        holder.img = null;
        holder.title = null;
        holder.content_title = null;
        holder.content = null;
        holder.web_url_content = null;
    }
}
