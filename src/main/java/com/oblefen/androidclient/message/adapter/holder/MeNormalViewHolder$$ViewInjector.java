/*
 * Adds the sent-message row's content and attachment views on top of the send-state injection. It
 * runs the injector that covers the common views and the failure icon, then requires six more ids,
 * and reset clears those parent fields first.
 */
package com.oblefen.androidclient.message.adapter.holder;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.MsgGifTextView;

public class MeNormalViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.oblefen.androidclient.message.adapter.holder.MeNormalViewHolder target, Object source) {
    com.oblefen.androidclient.message.adapter.holder.MeBaseViewHolder$$ViewInjector.inject(finder, target, source);

        target.contentView = (MsgGifTextView) finder.findRequiredView(source, R.id.itemtitle, "field 'contentView'");
        // Here attachment_layout is cast to LinearLayout, while the friend row casts it to
        // RelativeLayout, so each layout must use the type its injector expects.
        target.attachmentLayout = (LinearLayout) finder.findRequiredView(source, R.id.attachment_layout, "field 'attachmentLayout'");
        target.attachementCountView = (TextView) finder.findRequiredView(source, R.id.attachment_info, "field 'attachementCountView'");
        target.enterAttachmentListBtn = (ImageView) finder.findRequiredView(source, R.id.attachment_receiving, "field 'enterAttachmentListBtn'");
        target.att_receive_btn = (Button) finder.findRequiredView(source, R.id.att_receive_btn, "field 'att_receive_btn'");
        // Each of these required lookups throws, naming the field, if its id is missing from the
        // row layout.
        target.contentLayout = (LinearLayout) finder.findRequiredView(source, R.id.user_message_item_content_layout, "field 'contentLayout'");
      }

  public static void reset(com.oblefen.androidclient.message.adapter.holder.MeNormalViewHolder target) {
    com.oblefen.androidclient.message.adapter.holder.MeBaseViewHolder$$ViewInjector.reset(target);
    target.contentView = null;
    target.attachmentLayout = null;
    target.attachementCountView = null;
    target.enterAttachmentListBtn = null;
    target.att_receive_btn = null;
    target.contentLayout = null;
  }
}
