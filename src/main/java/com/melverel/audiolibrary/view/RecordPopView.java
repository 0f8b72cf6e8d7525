/*
 * A compound view holding a send button and a replay button for a finished recording; it turns
 * their events into ActionCallback calls for its owner and restyles the send button. locked is set
 * by showPlayingState and showRecordingState and cleared by the replay button's onReset. While
 * set, it stops setSendPressed from restyling, but setSendButtonPressed ignores it. sendAsOk, set
 * through setWhich, picks the ok or send label used in every restyle.
 */
package com.melverel.audiolibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.melverel.audiolibrary.ColorResources;
import com.melverel.audiolibrary.DrawableIds;
import com.melverel.audiolibrary.LayoutIds;
import com.melverel.audiolibrary.StringIds;
import com.melverel.audiolibrary.ViewIds;

public class RecordPopView extends FrameLayout {
    public View rootView;
    ReplyRecordSendButton sendButton;
    private ReplyRecordReplayButton replayButton;
    private Context context;
    /**
     * May be null. onReset and onSend call it without a check, so setListener must come before
     * those events.
     */
    ActionCallback listener;
    private boolean sendAsOk;
    boolean locked;
    public RecordPopView(Context context) {
        super(context);
        initView(context);
    }

    public RecordPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    private void initView(Context context) {
        this.context = context;
        rootView = inflate(context, LayoutIds.record_reply_layout, this);
        sendButton = (ReplyRecordSendButton) rootView.findViewById(ViewIds.record_send);
        replayButton = (ReplyRecordReplayButton) rootView.findViewById(ViewIds.record_replay);
        // A prepared send button asks the owner to start; its state changes set the pressed
        // styling directly, even while locked.
        sendButton.setListener(new ActionStateListener() {
            @Override
            public void onPrepared() {
                if (listener != null) {
                    listener.onStart();
                }
            }

            @Override
            public void onStateChanged(boolean mode) {
                setSendButtonPressed(mode);
            }
        });

        // Replay events map as follows: onShow and onSend call onStop, onRetry calls onStart,
        // onDismiss calls onCancel, and onReset calls onPause.
        replayButton.setListener(new RecordControlListener() {
            @Override
            public void onShow() {
                if (listener != null) {
                    listener.onStop();
                }
            }

            @Override
            public void onHide() {
                showPlayingState();
            }

            @Override
            public void onReset() {
                listener.onPause();
                // Unlocking before setSendPressed lets the normal style through; in the other
                // order the call would be ignored.
                locked = false;
                setSendPressed(false);
            }

            @Override
            public void onRetry() {
                if (listener != null) {
                    listener.onStart();
                }
            }

            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onCancel();
                }
            }

            @Override
            public void onSend() {
                showRecordingState();
                listener.onStop();
            }

            @Override
            public void onShowChanged(boolean mode) {
                // The replay button's show state decides whether the send button intercepts its
                // input.
                sendButton.setIntercept(mode);
            }

            @Override
            public void onPreviewChanged(boolean mode) {
                setSendPressed(mode);
            }
        });
    }



    public void setListener(ActionCallback listener) {
        this.listener = listener;
    }

    /**
     * Matches showRecordingState except for the pause flag passed to the replay button; both lock
     * the send button.
     */
    public void showPlayingState() {
        setReplayEnabled(false);
        replayButton.setShowPause(true);
        applyLockedState(true);
    }

    public void setReplayShowPause(boolean opt) {
        replayButton.setShowPause(opt);
    }

    public void showRecordingState() {
        setReplayEnabled(false);
        replayButton.setShowPause(false);
        applyLockedState(true);
    }

    public void resetSendButton() {
        sendButton.setBackgroundResource(DrawableIds.chat_msg_con_normal);
        // Uses the normal background and the voice text colour whatever the lock state.
        sendButton.setText(sendAsOk ? context.getResources().getString(StringIds.voice_ok) : context.getResources().getString(StringIds.voice_send));
        sendButton.setTextColor(context.getResources().getColor(ColorResources.voice_text_color));
    }

    public void setSendPressed(boolean value) {
        if (!locked) {
            sendButton.setBackgroundResource(value ? DrawableIds.chat_msg_con_pressed : DrawableIds.chat_msg_con_normal);
            sendButton.setText(sendAsOk ? context.getResources().getString(StringIds.voice_ok) : context.getResources().getString(StringIds.voice_send));
            sendButton.setTextColor(context.getResources().getColor(ColorResources.voice_text_color));
        }
    }

    /**
     * The value is stored as-is, but the styling is always the base background with white text,
     * whichever value is passed.
     */
    private void applyLockedState(boolean value) {
        locked = value;
        sendButton.setBackgroundResource(DrawableIds.chat_msg_con);
        sendButton.setText(sendAsOk ? context.getResources().getString(StringIds.voice_ok) : context.getResources().getString(StringIds.voice_send));
        sendButton.setTextColor(context.getResources().getColor(ColorResources.white));
    }

   final void setSendButtonPressed(boolean pressed) {
        // Pressed shows the pressed background with the voice text colour; released returns to the
        // base background with white text.
        sendButton.setBackgroundResource(pressed ? DrawableIds.chat_msg_con_pressed : DrawableIds.chat_msg_con);
        sendButton.setText(sendAsOk ? context.getResources().getString(StringIds.voice_ok) : context.getResources().getString(StringIds.voice_send));
        sendButton.setTextColor(context.getResources().getColor(pressed ? ColorResources.voice_text_color : ColorResources.white));
    }




    public void setWhich(boolean mode){
        // Restyles at once, so the new label shows without waiting for a press.
        sendAsOk = mode;
        resetSendButton();
    }

    public void setReplayEnabled(boolean value) {
        if (replayButton != null) {
            replayButton.setPressedState(value);
        }
    }
}
