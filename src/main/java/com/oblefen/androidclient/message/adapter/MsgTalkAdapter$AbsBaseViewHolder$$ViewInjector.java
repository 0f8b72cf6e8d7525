/*
 * Binds and clears the four row views that every holder type in this adapter shares: an image
 * view, a name text view, a checkbox and a time text view. Every other injector here calls inject
 * and reset in this class first, either directly or through the MeBaseViewHolder injector.
 */
package com.oblefen.androidclient.message.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblefen.androidclient.R;

public class MsgTalkAdapter$AbsBaseViewHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final MsgTalkAdapter.AbsBaseViewHolder holder, Object source)
  {
    // These lookups are optional, so if a row layout lacks an id the field is left null instead of
    // failing, and code that reads these fields must check for null.
    holder.headerView = ((ImageView)finder.findOptionalView(source, R.id.message_item_face));
    holder.user_name = ((TextView)finder.findOptionalView(source, R.id.user_name));
    holder.chk = ((CheckBox)finder.findOptionalView(source, R.id.chk));
    holder.crtTimeView = ((TextView)finder.findOptionalView(source, R.id.itemtime));
  }

  public static void reset(MsgTalkAdapter.AbsBaseViewHolder holder)
  {
    holder.headerView = null;
    holder.user_name = null;
    holder.chk = null;
    holder.crtTimeView = null;
  }
}
