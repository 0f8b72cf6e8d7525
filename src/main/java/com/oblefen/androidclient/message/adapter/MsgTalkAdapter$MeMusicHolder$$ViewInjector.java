/*
 * Binds the MeMusicHolder row. After the MeBaseViewHolder injector sets the header and send-state
 * views, it looks up an image, a title and the music_content view, and reset clears the same
 * fields.
 */
package com.oblefen.androidclient.message.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblefen.androidclient.R;

public class MsgTalkAdapter$MeMusicHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, MsgTalkAdapter.MeMusicHolder holder, Object source) {
        MsgTalkAdapter$MeBaseViewHolder$$ViewInjector.inject(finder, holder, source);
        holder.img = ((ImageView)finder.findRequiredView(source, R.id.img, "field 'img'"));
        holder.title = ((TextView)finder.findRequiredView(source, R.id.title, "field 'title'"));
        // Unlike FriendMusicHolder, this row binds no receive_btn, so the layout needs only these
        // three ids beyond the base ones.
        holder.music_content = finder.findRequiredView(source, R.id.music_content, "field 'music_content'");
    }

    public static void reset(MsgTalkAdapter.MeMusicHolder holder) {
        MsgTalkAdapter$MeBaseViewHolder$$ViewInjector.reset(holder);
        holder.img = null;
        holder.title = null;
        holder.music_content = null;
    }
}
