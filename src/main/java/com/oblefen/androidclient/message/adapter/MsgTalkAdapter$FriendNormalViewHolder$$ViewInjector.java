/*
 * Binds the FriendNormalViewHolder row, the text row with attachments. After the shared header
 * views it takes a MsgGifTextView for the text, an attachment area holding a count text, an image
 * and a button, and the outer content layout. Every lookup here is required, so the layout must
 * contain all six ids.
 */
package com.oblefen.androidclient.message.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.MsgGifTextView;

public class MsgTalkAdapter$FriendNormalViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, MsgTalkAdapter.FriendNormalViewHolder holder, Object source) {
        MsgTalkAdapter$AbsBaseViewHolder$$ViewInjector.inject(finder, holder, source);
        // itemtitle must be a MsgGifTextView or a subclass of it, or the cast throws.
        holder.contentView = ((MsgGifTextView)finder.findRequiredView(source, R.id.itemtitle, "field 'contentView'"));
        // Here the attachment area is cast to RelativeLayout, while the MeNormalViewHolder
        // injector casts the same id to LinearLayout. Each row layout must use the type its
        // injector expects.
        holder.attachmentLayout = ((RelativeLayout)finder.findRequiredView(source, R.id.attachment_layout, "field 'attachmentLayout'"));
        holder.attachementCountView = ((TextView)finder.findRequiredView(source, R.id.attachment_info, "field 'attachementCountView'"));
        holder.enterAttachmentListBtn = ((ImageView)finder.findRequiredView(source, R.id.attachment_receiving, "field 'enterAttachmentListBtn'"));
        holder.att_receive_btn = ((Button)finder.findRequiredView(source, R.id.att_receive_btn, "field 'att_receive_btn'"));
        // This is the same id that the location, picture and voice rows bind, but only this row
        // and MeNormalViewHolder require it to be a LinearLayout.
        holder.contentLayout = ((LinearLayout)finder.findRequiredView(source, R.id.user_message_item_content_layout, "field 'contentLayout'"));
    }

    public static void reset(MsgTalkAdapter.FriendNormalViewHolder holder) {
        MsgTalkAdapter$AbsBaseViewHolder$$ViewInjector.reset(holder);
        holder.contentView = null;
        holder.attachmentLayout = null;
        holder.attachementCountView = null;
        holder.enterAttachmentListBtn = null;
        holder.att_receive_btn = null;
        holder.contentLayout = null;
    }
}
