/*
 * Renders a normal message sent by the user. After the parent bind has set the avatar, send state,
 * time and checkbox, it shows the text content, fills the attachment panel and wires the text
 * gestures. The attachment button and panel follow the received and receiving flags, the count
 * label, and an icon chosen by the number and type of attachments. Text taps, double taps and long
 * presses go to optional listeners, each checked for null before it is called.
 */
package com.oblefen.androidclient.message.adapter.holder;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.message.adapter.MsgTalkAdapter;
import com.oblefen.androidclient.message.model.ChatMessage;
import com.oblefen.androidclient.message.model.ClickGestureListener;
import com.main.common.utils.LogUtils;
import com.oblefen.androidclient.view.MsgGifTextView;

public class MeNormalViewHolder extends MeBaseViewHolder {

    @InjectView(R.id.itemtitle)
    public MsgGifTextView contentView;
    @InjectView(R.id.attachment_layout)
    public LinearLayout attachmentLayout;
    @InjectView(R.id.attachment_info)
    public TextView attachementCountView;
    @InjectView(R.id.attachment_receiving)
    public ImageView enterAttachmentListBtn;
    @InjectView(R.id.att_receive_btn)
    public Button att_receive_btn;
    @InjectView(R.id.user_message_item_content_layout)
    public LinearLayout contentLayout;
    /**
     * When any of these listeners is null, its gesture is handled without calling it, so the row
     * stays usable without them.
     */
    private MsgTalkAdapter.OnAttachmentLongClickListener attachmentLongClickListener;
    private MsgTalkAdapter.OnAttachmentClickListener attachmentClickListener;
    private TextLongClickListener textLongClickListener;
    private TextDoubleClickListener textDoubleClickListener;
    public MeNormalViewHolder() {

    }

    @Override
    public void bind(int pos) {
        super.bind(pos);

        // Text is shown only when the content is non-null and its string passes the guard;
        // otherwise the view is hidden so a reused row shows nothing stale.
        if (message.getContent() != null && !a.a.c.a_2.a(message.getContent().toString())) {
            contentView.setGifText(message.getContent());
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }

        renderAttachments(message, att_receive_btn, attachementCountView, enterAttachmentListBtn, attachmentLayout, pos);
        bindTextActions(contentView, contentLayout, message, pos);
    }

    protected void renderAttachments(final ChatMessage chatMessage, Button att_receive_btn, TextView attachementCountView,
                                     ImageView enterAttachmentListBtn, ViewGroup attachmentLayout, final int position) {
        if (chatMessage.hasAttachments()) {
            attachmentLayout.setVisibility(View.VISIBLE);
            // While an attachment is being received, neither branch runs, so the button keeps the
            // text and enabled state it had from before.
            if (chatMessage.isAttachmentReceived() && !chatMessage.isAttachmentReceiving()) {
                att_receive_btn.setText(R.string.message_group_detail_att_received);
                att_receive_btn.setEnabled(false);
            } else if (!chatMessage.isAttachmentReceiving()) {
                att_receive_btn.setText(R.string.receive);
                att_receive_btn.setEnabled(true);
            }
            // The count goes into the string resource as its format argument, e.g. two attachments
            // pass 2.
            attachementCountView.setText(context.getString(R.string.chat_attachment_cout_msg, chatMessage.getAttachments().size()));
            // One attachment of type "folder" gets the generic icon, as do several attachments of
            // any type; one attachment of another type gets the file icon.
            if (chatMessage.getAttachments().size() == 1) {
                // A single attachment with a null type throws when equals is called here.
                if (chatMessage.getAttachments().get(0).getType().equals("folder")) {
                    enterAttachmentListBtn.setImageResource(R.drawable.msg_attach);
                } else {
                    enterAttachmentListBtn.setImageResource(R.drawable.msg_attach_file);
                }
            } else {
                enterAttachmentListBtn.setImageResource(R.drawable.msg_attach);
            }

            // Both the button and the panel send the same message to the click listener; they are
            // set again on every bind so a recycled view reports this row's message.
            att_receive_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (attachmentClickListener != null)
                        attachmentClickListener.onAttachmentClick(chatMessage);
                }
            });

            attachmentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (attachmentClickListener != null)
                        attachmentClickListener.onAttachmentClick(chatMessage);
                }
            });
            attachmentLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (attachmentLongClickListener != null)
                        attachmentLongClickListener.onAttachmentLongClick(R.string.attchment, v, chatMessage, position);
                    // Returning true consumes the long press whether or not a listener is set.
                    return true;
                }
            });
        } else {
            attachmentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Callback for a long press on the sent text, receiving the view, message and position.
     */
    public interface TextLongClickListener{
        public void onLongClick3(TextView tx,ChatMessage chatMessage,int position);
    }
    public interface TextDoubleClickListener{
        public void onDoubleClick(ChatMessage chatMessage) ;
    }

    protected void bindTextActions(final TextView textView,LinearLayout layout, final ChatMessage chatMessage, final int position) {

        textView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LogUtils.log("textview  onClick");
            }
        });
        // The gesture listener decides between single and double taps; only a double tap reaches a
        // listener, and a single tap just logs.
        textView.setOnTouchListener(new ClickGestureListener() {
            @Override
            public void onDoubleClick() {
                LogUtils.log("textview  onDoubleClick");
                if (textDoubleClickListener != null)
                    textDoubleClickListener.onDoubleClick(chatMessage);
            }

            @Override
            public void onSingleClick() {
                LogUtils.log("textview  onSingleClick");
            }
        });
        // Link movement lets spans in the text handle their own taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                if (textLongClickListener != null) {
                    // The view is tagged with 1 only when a listener will receive it; with no
                    // listener the tag is left alone.
                    textView.setTag(1);
                    textLongClickListener.onLongClick3(textView,chatMessage,position);
                }
                return true;
            }
        });
    }
}
