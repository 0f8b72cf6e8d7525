/*
 * Binds the MeNormalViewHolder row. After the MeBaseViewHolder injector sets the header and
 * send-state views, it binds a MsgGifTextView for the text, the attachment area with its count
 * text, image and button, and the outer content layout. All six lookups are required and cast.
 */
package com.oblefen.androidclient.message.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.MsgGifTextView;

public class MsgTalkAdapter$MeNormalViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, MsgTalkAdapter.MeNormalViewHolder holder, Object source) {
        MsgTalkAdapter$MeBaseViewHolder$$ViewInjector.inject(finder, holder, source);
        holder.contentView = ((MsgGifTextView)finder.findRequiredView(source, R.id.itemtitle, "field 'contentView'"));
        // Here the attachment area must be a LinearLayout, while FriendNormalViewHolder expects a
        // RelativeLayout at the same id. Swapping layouts between the two rows makes this cast
        // throw.
        holder.attachmentLayout = ((LinearLayout)finder.findRequiredView(source, R.id.attachment_layout, "field 'attachmentLayout'"));
        holder.attachementCountView = ((TextView)finder.findRequiredView(source, R.id.attachment_info, "field 'attachementCountView'"));
        holder.enterAttachmentListBtn = ((ImageView)finder.findRequiredView(source, R.id.attachment_receiving, "field 'enterAttachmentListBtn'"));
        holder.att_receive_btn = ((Button)finder.findRequiredView(source, R.id.att_receive_btn, "field 'att_receive_btn'"));
        // The content container must also be a LinearLayout in this layout, or the cast throws.
        holder.contentLayout = ((LinearLayout)finder.findRequiredView(source, R.id.user_message_item_content_layout, "field 'contentLayout'"));
    }

    public static void reset(MsgTalkAdapter.MeNormalViewHolder holder) {
        // Clearing starts with the MeBaseViewHolder layer, which in turn resets the shared base
        // fields. Only then are the six fields of this row nulled.
        MsgTalkAdapter$MeBaseViewHolder$$ViewInjector.reset(holder);
        holder.contentView = null;
        holder.attachmentLayout = null;
        holder.attachementCountView = null;
        holder.enterAttachmentListBtn = null;
        holder.att_receive_btn = null;
        holder.contentLayout = null;
    }
}
