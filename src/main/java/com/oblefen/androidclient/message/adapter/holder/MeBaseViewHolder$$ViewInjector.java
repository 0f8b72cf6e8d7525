/*
 * Adds the send-failure icon to the shared injection. It runs the base injector for the common
 * views, then requires the failure view, and reset clears the base fields before nulling it.
 */
package com.oblefen.androidclient.message.adapter.holder;

import android.widget.ImageView;

import butterknife.ButterKnife;

import com.oblefen.androidclient.R;

public class MeBaseViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.oblefen.androidclient.message.adapter.holder.MeBaseViewHolder target, Object source) {
    com.oblefen.androidclient.message.adapter.holder.AbsBaseViewHolder$$ViewInjector.inject(finder, target, source);

        // A missing id throws, so every layout for this holder must include the failure icon.
        target.send_fail = (ImageView) finder.findRequiredView(source, R.id.message_send_fail, "field 'send_fail'");
      }

  public static void reset(com.oblefen.androidclient.message.adapter.holder.MeBaseViewHolder target) {
    com.oblefen.androidclient.message.adapter.holder.AbsBaseViewHolder$$ViewInjector.reset(target);
    target.send_fail = null;
  }
}
