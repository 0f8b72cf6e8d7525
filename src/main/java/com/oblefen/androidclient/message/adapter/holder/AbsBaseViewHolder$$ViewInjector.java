/*
 * Binds and unbinds the four optional views that every chat row shares. inject finds each id in
 * the source through the finder and stores the view in the holder, and reset sets the same four
 * fields back to null.
 */
package com.oblefen.androidclient.message.adapter.holder;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblefen.androidclient.R;

public class AbsBaseViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.oblefen.androidclient.message.adapter.holder.AbsBaseViewHolder target, Object source) {
    // All four lookups use findOptionalView, so a row layout without one of these ids leaves that
    // field null instead of failing.
    target.headerView = (ImageView) finder.findOptionalView(source, R.id.message_item_face);
    target.user_name = (TextView) finder.findOptionalView(source, R.id.user_name);
    target.chk = (CheckBox) finder.findOptionalView(source, R.id.chk);
    target.crtTimeView = (TextView) finder.findOptionalView(source, R.id.itemtime);
  }

  public static void reset(com.oblefen.androidclient.message.adapter.holder.AbsBaseViewHolder target) {
    target.headerView = null;
    target.user_name = null;
    target.chk = null;
    target.crtTimeView = null;
  }
}
