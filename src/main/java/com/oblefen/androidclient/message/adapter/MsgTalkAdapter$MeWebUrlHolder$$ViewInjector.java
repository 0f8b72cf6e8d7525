/*
 * Binds a web-link message row to a MeWebUrlHolder after the base holder's fields: image, title,
 * content text and link container. It matches the vCard binder except that no content_title view
 * is looked up.
 */
package com.oblefen.androidclient.message.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblefen.androidclient.R;

public class MsgTalkAdapter$MeWebUrlHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MsgTalkAdapter.MeWebUrlHolder target, Object source) {
    MsgTalkAdapter$MeBaseViewHolder$$ViewInjector.inject(finder, target, source);
    target.img = (ImageView) finder.findRequiredView(source, R.id.img, "field 'img'");
    target.title = (TextView) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.content = (TextView) finder.findRequiredView(source, R.id.content, "field 'content'");
    target.web_url_content = finder.findRequiredView(source, R.id.web_url_content, "field 'web_url_content'");
  }

  /**
   * Nulls the base fields and then the four link views, so a reset holder keeps no view
   * references.
   */
  public static void reset(MsgTalkAdapter.MeWebUrlHolder target) {
    MsgTalkAdapter$MeBaseViewHolder$$ViewInjector.reset(target);
    target.img = null;
    target.title = null;
    target.content = null;
    target.web_url_content = null;
  }
}
