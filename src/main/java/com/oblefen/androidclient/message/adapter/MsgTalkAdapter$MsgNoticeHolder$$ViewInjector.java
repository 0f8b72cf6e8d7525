/*
 * Binds a notice row's notice text and its time label to a MsgNoticeHolder. Unlike the other
 * holders it calls no base binder, so only these two fields are set and cleared.
 */
package com.oblefen.androidclient.message.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblefen.androidclient.R;

public class MsgTalkAdapter$MsgNoticeHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MsgTalkAdapter.MsgNoticeHolder target, Object source) {
    target.notice = (TextView) finder.findRequiredView(source, R.id.notice, "field 'notice'");
    target.itemtime = (TextView) finder.findRequiredView(source, R.id.itemtime, "field 'itemtime'");
  }

  public static void reset(MsgTalkAdapter.MsgNoticeHolder target) {
    target.notice = null;
    target.itemtime = null;
  }
}
