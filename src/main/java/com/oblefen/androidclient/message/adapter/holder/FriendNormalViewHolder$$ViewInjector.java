/*
 * Extends the shared injection with the friend row's content and attachment views. It first runs
 * the base injector for the avatar, name, checkbox and time fields, then looks up six more views
 * by id. reset clears the base fields and then its own six.
 */
package com.oblefen.androidclient.message.adapter.holder;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.MsgGifTextView;

public class FriendNormalViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.oblefen.androidclient.message.adapter.holder.FriendNormalViewHolder target, Object source) {
    com.oblefen.androidclient.message.adapter.holder.AbsBaseViewHolder$$ViewInjector.inject(finder, target, source);

        // findRequiredView throws when an id is missing and names the field in its message, so the
        // friend row layout must contain all six of these views.
        target.contentView = (MsgGifTextView) finder.findRequiredView(source, R.id.itemtitle, "field 'contentView'");
        target.attachmentLayout = (RelativeLayout) finder.findRequiredView(source, R.id.attachment_layout, "field 'attachmentLayout'");
        target.attachementCountView = (TextView) finder.findRequiredView(source, R.id.attachment_info, "field 'attachementCountView'");
        target.enterAttachmentListBtn = (ImageView) finder.findRequiredView(source, R.id.attachment_receiving, "field 'enterAttachmentListBtn'");
        target.att_receive_btn = (Button) finder.findRequiredView(source, R.id.att_receive_btn, "field 'att_receive_btn'");
        target.contentLayout = (LinearLayout) finder.findRequiredView(source, R.id.user_message_item_content_layout, "field 'contentLayout'");
      }

  public static void reset(com.oblefen.androidclient.message.adapter.holder.FriendNormalViewHolder target) {
    com.oblefen.androidclient.message.adapter.holder.AbsBaseViewHolder$$ViewInjector.reset(target);
    target.contentView = null;
    target.attachmentLayout = null;
    target.attachementCountView = null;
    target.enterAttachmentListBtn = null;
    target.att_receive_btn = null;
    target.contentLayout = null;
  }
}
