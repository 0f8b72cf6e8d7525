/*
 * Binds the FriendVoiceHolder row. After the shared header views it binds a duration text, the
 * content container, a read indicator, a play image and a ProgressBar. reset clears the base
 * fields and then every field set here, including both names that share the container.
 */
package com.oblefen.androidclient.message.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblefen.androidclient.R;

public class MsgTalkAdapter$FriendVoiceHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, MsgTalkAdapter.FriendVoiceHolder holder, Object source) {
        MsgTalkAdapter$AbsBaseViewHolder$$ViewInjector.inject(finder, holder, source);
        holder.voice_time = ((TextView)finder.findRequiredView(source, R.id.voice_time, "field 'voice_time'"));
        // A single lookup serves two fields. The error text names both, so a layout that lacks
        // this id reports the two fields together.
        holder.content_layout = finder.findRequiredView(source, R.id.user_message_item_content_layout, "field 'content_layout' and field 'user_message_item_content_layout'");
        // After this line content_layout and user_message_item_content_layout point to the same
        // view. Changing one binding without the other would split them apart.
        holder.user_message_item_content_layout = holder.content_layout;
        holder.voice_read = ((ImageView)finder.findRequiredView(source, R.id.voice_read, "field 'voice_read'"));
        holder.playView = ((ImageView)finder.findRequiredView(source, R.id.play_voice_chat_from_imageview, "field 'playView'"));
        // loading must be a ProgressBar in the voice layout. The picture rows bind a TextView
        // under the same field name.
        holder.loading = ((ProgressBar)finder.findRequiredView(source, R.id.loading, "field 'loading'"));
    }

    public static void reset(MsgTalkAdapter.FriendVoiceHolder holder) {
        MsgTalkAdapter$AbsBaseViewHolder$$ViewInjector.reset(holder);
        holder.voice_time = null;
        holder.content_layout = null;
        // Both names for the container are cleared, so no reference to the row view is left
        // behind.
        holder.user_message_item_content_layout = null;
        holder.voice_read = null;
        holder.playView = null;
        holder.loading = null;
    }
}
