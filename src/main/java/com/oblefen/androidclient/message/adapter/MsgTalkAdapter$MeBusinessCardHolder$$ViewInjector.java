/*
 * Binds the MeBusinessCardHolder row. It chains through the MeBaseViewHolder injector, so the
 * shared header views, send_fail and state are set before the image, content text and
 * web_url_content lookups. reset undoes the same three layers.
 */
package com.oblefen.androidclient.message.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblefen.androidclient.R;

public class MsgTalkAdapter$MeBusinessCardHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, MsgTalkAdapter.MeBusinessCardHolder holder, Object source) {
        // Calling the MeBaseViewHolder injector rather than the base injector is what binds
        // send_fail and state for this row.
        MsgTalkAdapter$MeBaseViewHolder$$ViewInjector.inject(finder, holder, source);
        holder.img = ((ImageView)finder.findRequiredView(source, R.id.img, "field 'img'"));
        holder.content = ((TextView)finder.findRequiredView(source, R.id.content, "field 'content'"));
        holder.web_url_content = finder.findRequiredView(source, R.id.web_url_content, "field 'web_url_content'");
    }

    public static void reset(MsgTalkAdapter.MeBusinessCardHolder holder) {
        MsgTalkAdapter$MeBaseViewHolder$$ViewInjector.reset(holder);
        holder.img = null;
        holder.content = null;
        holder.web_url_content = null;
    }
}
