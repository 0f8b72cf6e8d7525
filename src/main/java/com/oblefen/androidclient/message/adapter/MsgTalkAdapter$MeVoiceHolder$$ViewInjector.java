/*
 * Binds a voice message row to a MeVoiceHolder on top of the base holder's fields: duration text,
 * content layout, play icon, read marker and progress bar. reset clears the same set, base fields
 * first.
 */
package com.oblefen.androidclient.message.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblefen.androidclient.R;

public class MsgTalkAdapter$MeVoiceHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MsgTalkAdapter.MeVoiceHolder target, Object source) {
    MsgTalkAdapter$MeBaseViewHolder$$ViewInjector.inject(finder, target, source);
    target.voice_time = (TextView) finder.findRequiredView(source, R.id.voice_time, "field 'voice_time'");
    // This uses the same layout id as the upload row's contentView, and here too it is stored as
    // an uncast View.
    target.content_layout = finder.findRequiredView(source, R.id.user_message_item_content_layout, "field 'content_layout'");
    target.playView = (ImageView) finder.findRequiredView(source, R.id.play_voice_chat_to_imageview, "field 'playView'");
    target.voice_read = (ImageView) finder.findRequiredView(source, R.id.voice_read, "field 'voice_read'");
    // The progress bar lookup runs last, so a missing id here stops injection with the earlier
    // fields already set.
    target.loading = (ProgressBar) finder.findRequiredView(source, R.id.loading, "field 'loading'");
  }

  public static void reset(MsgTalkAdapter.MeVoiceHolder target) {
    MsgTalkAdapter$MeBaseViewHolder$$ViewInjector.reset(target);
    target.voice_time = null;
    target.content_layout = null;
    target.playView = null;
    target.voice_read = null;
    target.loading = null;
  }
}
