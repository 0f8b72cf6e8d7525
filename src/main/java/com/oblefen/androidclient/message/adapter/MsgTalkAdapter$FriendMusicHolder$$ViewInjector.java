/*
 * Binds the FriendMusicHolder row. After the shared header views it looks up an image, a title,
 * the music_content view and a Button at receive_btn. reset clears the base fields and then these
 * four.
 */
package com.oblefen.androidclient.message.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblefen.androidclient.R;

public class MsgTalkAdapter$FriendMusicHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, MsgTalkAdapter.FriendMusicHolder holder, Object source) {
        MsgTalkAdapter$AbsBaseViewHolder$$ViewInjector.inject(finder, holder, source);
        holder.img = ((ImageView)finder.findRequiredView(source, R.id.img, "field 'img'"));
        holder.title = ((TextView)finder.findRequiredView(source, R.id.title, "field 'title'"));
        holder.music_content = finder.findRequiredView(source, R.id.music_content, "field 'music_content'");
        // Only the friend music row binds a receive button. The MeMusicHolder injector has no such
        // lookup, so only this layout must contain receive_btn.
        holder.mReceiveBtn = ((Button)finder.findRequiredView(source, R.id.receive_btn, "field 'mReceiveBtn'"));
    }

    public static void reset(MsgTalkAdapter.FriendMusicHolder holder) {
        MsgTalkAdapter$AbsBaseViewHolder$$ViewInjector.reset(holder);
        holder.img = null;
        holder.title = null;
        holder.music_content = null;
        holder.mReceiveBtn = null;
    }
}
