/*
 * Binds the MeGiftHolder row. The MeBaseViewHolder injector runs first for the header and
 * send-state views, followed by a required image, a title, a content text view and the
 * web_url_content view. reset clears those layers, starting with the base.
 */
package com.oblefen.androidclient.message.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblefen.androidclient.R;

public class MsgTalkAdapter$MeGiftHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, MsgTalkAdapter.MeGiftHolder holder, Object source) {
        MsgTalkAdapter$MeBaseViewHolder$$ViewInjector.inject(finder, holder, source);
        // The casts require an ImageView at img and TextViews at title and content. Otherwise the
        // lookup throws ClassCastException.
        holder.img = ((ImageView)finder.findRequiredView(source, R.id.img, "field 'img'"));
        holder.title = ((TextView)finder.findRequiredView(source, R.id.title, "field 'title'"));
        holder.content = ((TextView)finder.findRequiredView(source, R.id.content, "field 'content'"));
        holder.web_url_content = finder.findRequiredView(source, R.id.web_url_content, "field 'web_url_content'");
    }

    public static void reset(MsgTalkAdapter.MeGiftHolder holder) {
        MsgTalkAdapter$MeBaseViewHolder$$ViewInjector.reset(holder);
        holder.img = null;
        holder.title = null;
        holder.content = null;
        holder.web_url_content = null;
    }
}
