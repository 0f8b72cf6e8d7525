/*
 * Base for rows showing messages the current user sent. bind loads the account's avatar and sets
 * the failure icon from the message's send state. It then fills the time label and selection
 * checkbox through the shared helpers. Tapping the failure icon asks for confirmation, and a yes
 * hides the icon and passes the message to the resend listener.
 */
package com.oblefen.androidclient.message.adapter.holder;

import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.message.adapter.MsgTalkAdapter;
import com.main.world.message.model.ChatMessage;
import com.oblefen.androidclient.message.model.SelectableMessage;

/**
 * Holder for messages send by me.
 */
public abstract class MeBaseViewHolder extends AbsBaseViewHolder {

    private MsgTalkAdapter.OnHeaderClickListener avatarClickListener;
    protected ResendListener resendListener;

    @InjectView(R.id.message_send_fail)
    ImageView send_fail;

    @Override
    public void bind(int pos) {
        // Send state is bound before time and checkbox; the subclass shown calls this bind first
        // and then fills its own content.
        bindSendState(headerView, this.message, send_fail);
        renderTime(message, crtTimeView);
        bindCheckBox(chk, rootView, message);
    }

    protected void bindSendState(ImageView headerView, final ChatMessage msg, final ImageView send_fail) {
        // The face URL comes from the signed-in account rather than from the message.
        loadFace(headerView, DiskApplication.getInstance().getAccount().getFaceUrl());

        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (avatarClickListener != null) avatarClickListener.onHeaderClick();
            }
        });
        final SelectableMessage selectable = (SelectableMessage) msg;
        // States 0 and 1 hide the icon and state 2 shows it; any other state leaves the icon's
        // visibility and listener as the recycled view had them.
        if (selectable.getSendState() == 0 || selectable.getSendState() == 1) {
            send_fail.setVisibility(View.GONE);
        } else if (selectable.getSendState() == 2) {
            // State 2 marks a failed send; tapping the icon offers a resend.
            send_fail.setVisibility(View.VISIBLE);
            send_fail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(R.string.message_group_detail_resend_tip).setPositiveButton(R.string.yes, new
                            DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // On yes the icon is hidden at once, before any resend result;
                                    // the negative button only closes the dialog.
                                    send_fail.setVisibility(View.GONE);
                                    if (resendListener != null) {
                                        resendListener.onResend(selectable);
                                    }
                                }
                            }).setNegativeButton(R.string.cancel, null).show();

                }
            });
        }
    }


    /**
     * Receives the message to send again after the user confirms the dialog.
     */
    public interface ResendListener {
        void onResend(ChatMessage msg);
    }

}
