/*
 * Renders a chat message from a friend. bind runs the parent bind, shows the text through the
 * gif-capable view, fills the attachment panel and wires the text gestures. The attachment panel
 * follows the message's received and receiving flags and the number and type of its attachments,
 * and passes clicks and long clicks to optional adapter listeners. On the text, plain clicks only
 * log, double taps go to the double-click listener, links are made tappable, and long presses hand
 * over the view, message and position.
 */
package com.oblefen.androidclient.message.adapter.holder;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.message.adapter.MsgTalkAdapter;
import com.oblefen.androidclient.message.model.ChatMessage;
import com.oblefen.androidclient.message.model.ClickGestureListener;
import com.main.common.utils.LogUtils;
import com.oblefen.androidclient.view.MsgGifTextView;

public class FriendNormalViewHolder extends FriendBaseViewHolder {

    @InjectView(R.id.itemtitle)
    public MsgGifTextView contentView;
    @InjectView(R.id.attachment_layout)
    public RelativeLayout attachmentLayout;
    @InjectView(R.id.attachment_info)
    public TextView attachementCountView;
    @InjectView(R.id.attachment_receiving)
    public ImageView enterAttachmentListBtn;
    @InjectView(R.id.att_receive_btn)
    public Button att_receive_btn;
    @InjectView(R.id.user_message_item_content_layout)
    public LinearLayout contentLayout;
    /**
     * Each of these four listeners is checked for null before use, so an unset listener makes its
     * gesture do nothing.
     */
    private MsgTalkAdapter.OnAttachmentLongClickListener attachmentLongClickListener;
    private MsgTalkAdapter.OnAttachmentClickListener attachmentClickListener;
    private TextLongClickListener textLongClickListener;
    private TextDoubleClickListener textDoubleClickListener;
    public FriendNormalViewHolder() {

    }

    @Override
    public void bind(int pos) {
        super.bind(pos);

        // Content is shown only when it is non-null and its string passes the guard; otherwise the
        // view is hidden so a recycled row shows no old text.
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
            // There are three cases. Received and not receiving shows a disabled "received" label.
            // Not receiving shows an enabled receive button. While receiving, neither branch runs
            // and the button keeps its text and enabled state from before.
            if (chatMessage.isAttachmentReceived() && !chatMessage.isAttachmentReceiving()) {
                att_receive_btn.setText(R.string.message_group_detail_att_received);
                att_receive_btn.setEnabled(false);
            } else if (!chatMessage.isAttachmentReceiving()) {
                att_receive_btn.setText(R.string.receive);
                att_receive_btn.setEnabled(true);
            }
            // The attachment count fills the string resource's format argument; for example, three
            // attachments pass 3.
            attachementCountView.setText(context.getString(R.string.chat_attachment_cout_msg, chatMessage.getAttachments().size()));
            // A single attachment of type "folder" and any set of several attachments use the
            // generic attach icon; a single attachment of another type uses the file icon.
            if (chatMessage.getAttachments().size() == 1) {
                // equals is called on the type, so a single attachment with a null type throws
                // here.
                if (chatMessage.getAttachments().get(0).getType().equals("folder")) {
                    enterAttachmentListBtn.setImageResource(R.drawable.msg_attach);
                } else {
                    enterAttachmentListBtn.setImageResource(R.drawable.msg_attach_file);
                }
            } else {
                enterAttachmentListBtn.setImageResource(R.drawable.msg_attach);
            }

            // Listeners are attached again on every bind so they hold this row's message and
            // position, not those of the row the view was recycled from.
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
                    // The long press is consumed even without a listener, so it never turns into a
                    // normal click.
                    return true;
                }
            });
        } else {
            attachmentLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Callback for a long press on the message text, given the text view, the message and its
     * adapter position.
     */
    public interface TextLongClickListener{
        public void onLongClick2(TextView tx,ChatMessage chatMessage,int position);
    }

    public  interface TextDoubleClickListener{
        public void onDoubleClick(ChatMessage chatMessage) ;
    }
    protected void bindTextActions(final TextView textView,LinearLayout layout, final ChatMessage chatMessage, final int position) {
        // This click listener only logs; the touch listener below tells single taps from double
        // taps.
        textView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LogUtils.log("textview  onClick");
            }
        });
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
        // LinkMovementMethod makes links in the text respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                if (textLongClickListener != null) {
                    // The tag is set only when a listener exists, so with no listener the view's
                    // tag stays as it was.
                    textView.setTag(1);
                    textLongClickListener.onLongClick2(textView,chatMessage,position);
                }
                return true;
            }
        });
    }
}
