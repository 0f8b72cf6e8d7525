/*
 * Binds the FriendWebUrlHolder row. After the shared header views it looks up a required image, a
 * title, a content text view and the web_url_content view. reset nulls them again, running the
 * base reset first.
 */
package com.oblefen.androidclient.message.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblefen.androidclient.R;

public class MsgTalkAdapter$FriendWebUrlHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, MsgTalkAdapter.FriendWebUrlHolder holder, Object source) {
        MsgTalkAdapter$AbsBaseViewHolder$$ViewInjector.inject(finder, holder, source);
        holder.img = ((ImageView)finder.findRequiredView(source, R.id.img, "field 'img'"));
        holder.title = ((TextView)finder.findRequiredView(source, R.id.title, "field 'title'"));
        holder.content = ((TextView)finder.findRequiredView(source, R.id.content, "field 'content'"));
        // This is the only lookup here without a cast, so only its absence can make it fail.
        holder.web_url_content = finder.findRequiredView(source, R.id.web_url_content, "field 'web_url_content'");
    }

    public static void reset(MsgTalkAdapter.FriendWebUrlHolder holder) {
        MsgTalkAdapter$AbsBaseViewHolder$$ViewInjector.reset(holder);
        holder.img = null;
        holder.title = null;
        holder.content = null;
        holder.web_url_content = null;
    }
}
