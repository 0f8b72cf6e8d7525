/*
 * Binds the five views of a vCard message row onto a MeVCardHolder after the base holder's own
 * views. reset undoes both in the same order.
 */
package com.oblefen.androidclient.message.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblefen.androidclient.R;

public class MsgTalkAdapter$MeVCardHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MsgTalkAdapter.MeVCardHolder target, Object source) {
    MsgTalkAdapter$MeBaseViewHolder$$ViewInjector.inject(finder, target, source);
    target.img = (ImageView) finder.findRequiredView(source, R.id.img, "field 'img'");
    target.title = (TextView) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.content_title = (TextView) finder.findRequiredView(source, R.id.content_title, "field 'content_title'");
    target.content = (TextView) finder.findRequiredView(source, R.id.content, "field 'content'");
    // There is no cast here, because web_url_content is kept as a plain View, so any view type
    // with this id is accepted.
    target.web_url_content = finder.findRequiredView(source, R.id.web_url_content, "field 'web_url_content'");
  }

  /**
   * Call this once the row's views are released; afterwards every bound field, base ones included,
   * is null.
   */
  public static void reset(MsgTalkAdapter.MeVCardHolder target) {
    MsgTalkAdapter$MeBaseViewHolder$$ViewInjector.reset(target);
    target.img = null;
    target.title = null;
    target.content_title = null;
    target.content = null;
    target.web_url_content = null;
  }
}
