/*
 * Fills a MeUploadHolder's view fields from the source and later nulls them again. Both inject and
 * reset handle the shared base holder fields first and then this holder's three upload views, so
 * the two methods stay in step.
 */
package com.oblefen.androidclient.message.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.MsgUploadRoundImageView;

public class MsgTalkAdapter$MeUploadHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MsgTalkAdapter.MeUploadHolder target, Object source) {
    // Base fields are bound first. Each lookup fails if its id is absent, and the quoted string
    // names the field in the error.
    MsgTalkAdapter$MeBaseViewHolder$$ViewInjector.inject(finder, target, source);
    target.loading = (TextView) finder.findRequiredView(source, R.id.mPercent_txt, "field 'loading'");
    target.contentView = finder.findRequiredView(source, R.id.user_message_item_content_layout, "field 'contentView'");
    target.upload_pic = (MsgUploadRoundImageView) finder.findRequiredView(source, R.id.upload_pic, "field 'upload_pic'");
  }

  public static void reset(MsgTalkAdapter.MeUploadHolder target) {
    MsgTalkAdapter$MeBaseViewHolder$$ViewInjector.reset(target);
    target.loading = null;
    target.contentView = null;
    target.upload_pic = null;
  }
}
