/*
 * Non-focusable popup that holds the voice reply controls: a send button and a replay button from
 * the inflated record layout. The window takes its size from the layout background's intrinsic
 * size and is placed on screen relative to an anchor view, 15 dp to the left and 93 dp above it.
 * Button callbacks are forwarded to one RecordActionListener. Several methods restyle the send
 * button's background, label and text color using two shared flags: confirmMode chooses between
 * the OK and Send labels, and locked keeps updateSendButton from changing the look.
 */
package com.melverel.message.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.utils.DisplayUtils;
import com.melverel.audiolibrary.view.ReplyRecordReplayButton;
import com.melverel.audiolibrary.view.ReplyRecordSendButton;

public class RecordPopupWindow extends PopupWindow {
    /**
     * Offsets in dp subtracted from the anchor's screen position; they are converted to pixels on
     * each show or move.
     */
    private final int xOffsetDp = 15;
    private final int yOffsetDp = 93;
    private View contentView;
    private int offsetX, offsetY;
    private Context context;
    private RecordActionListener listener;
    private ReplyRecordSendButton sendButton;
    private boolean locked;
    private boolean confirmMode;
    private ReplyRecordReplayButton replayButton;

    public RecordPopupWindow(Context context) {
        super(context);
        initView(context);
    }

    public RecordPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflated without a parent; the popup takes the view through setContentView.
        contentView = LayoutInflater.from(context).inflate(R.layout.record_reply_layout, null);
        sendButton = (ReplyRecordSendButton) contentView.findViewById(R.id.record_send);
        replayButton = (ReplyRecordReplayButton) contentView.findViewById(R.id.record_replay);

        setContentView(contentView);
        setAnimationStyle(R.style.PopupAnimation);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        setOutsideTouchable(false);
        setFocusable(false);

        // The size comes from the content background's intrinsic size, so the inflated layout must
        // have a background drawable.
        setWidth(contentView.getBackground().getIntrinsicWidth());
        setHeight(contentView.getBackground().getIntrinsicHeight());
        // Dismissal from any cause is reported to the listener if one is set.
        setOnDismissListener(() -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });

        // A send tap starts recording through the listener; presses only restyle the button
        // through updatePressState, which ignores the locked flag.
        sendButton.setListener(new ReplyRecordSendButton.OnSendListener() {
            @Override
            public void onSendClick() {
                if (listener != null) {
                    listener.onRecordStart();
                }
            }

            @Override
            public void onPressChanged(boolean pressed) {
                updatePressState(pressed);
            }
        });

        replayButton.setListener(new ReplyRecordReplayButton.OnReplayListener() {

            @Override
            public void onReplayStart() {
                listener.onReplayStart();
                locked = false;
                updateSendButton(false);
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onRecordCancel();
                }
            }

            // Play switches to the recording look, which locks the send button again.
            @Override
            public void onPlay() {
                showRecording();
            }

            @Override
            public void onDelete() {
                listener.onRecordCancel();
            }

            @Override
            public void onSendClick() {
                if (listener != null) {
                    listener.onRecordStart();
                }
            }

            // Presses on the replay button restyle the send button, but only while it is unlocked.
            @Override
            public void onPressChanged(boolean pressed) {
                updateSendButton(pressed);
            }

            @Override
            public void onConfirm() {
                if (listener != null) {
                    listener.onSendConfirm();
                }
            }
        });
    }

    public void show(View anchor) {
        // Anchor screen position minus the dp offsets. Example: an anchor at (300, 1500) on a 3x
        // density screen gives x = 300 - 45 = 255 and y = 1500 - 279 = 1221, shown with no
        // gravity.
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        offsetX = location[0] - DisplayUtils.dp2px(anchor.getContext(), xOffsetDp);
        offsetY = location[1] - DisplayUtils.dp2px(anchor.getContext(), yOffsetDp);
        showAtLocation(anchor, 0, offsetX, offsetY);
    }

    /**
     * Uses the same offset math as show, then moves the popup that is already showing.
     */
    public void updatePosition(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        offsetX = location[0] - DisplayUtils.dp2px(anchor.getContext(), xOffsetDp);
        offsetY = location[1] - DisplayUtils.dp2px(anchor.getContext(), yOffsetDp);
        updateLocation(offsetX, offsetY);
    }

    private void updateLocation(int x, int y) {
        // Passing the background's intrinsic size keeps the window size unchanged while it moves.
        update(x, y, contentView.getBackground().getIntrinsicWidth(),
            contentView.getBackground().getIntrinsicHeight());
    }

    public void setListener(RecordActionListener listener) {
        this.listener = listener;
    }


    /**
     * Recording look: replay is unpaused and shows its pause icon, and the send button is locked
     * with white text.
     */
    public void showRecording() {
        setReplayPaused(false);
        replayButton.setShowPause(true);
        setRecordingState(true);
    }

    public void setPauseVisible(boolean pause) {
        replayButton.setShowPause(pause);
    }

    /**
     * Differs from showRecording only in hiding the replay pause icon; the send button is locked
     * here too.
     */
    public void showPlayback() {
        setReplayPaused(false);
        replayButton.setShowPause(false);
        setRecordingState(true);
    }

    /**
     * Unpressed look applied whatever the locked flag says, unlike updateSendButton.
     */
    public void resetSendButton() {
        sendButton.setBackgroundResource(R.mipmap.chat_msg_con_normal);
        sendButton.setText(confirmMode
            ? context.getResources().getString(R.string.voice_ok)
            : context.getResources().getString(R.string.voice_send));
        sendButton.setTextColor(context.getResources().getColor(R.color.voice_text_color));
    }

    public void updateSendButton(boolean isPressed) {
        if (!locked) {
            sendButton.setBackgroundResource(isPressed ? R.mipmap.chat_msg_con_pressed : R.mipmap.chat_msg_con_normal);
            sendButton.setText(confirmMode
                ? context.getResources().getString(R.string.voice_ok)
                : context.getResources().getString(R.string.voice_send));
            sendButton.setTextColor(context.getResources().getColor(R.color.voice_text_color));
        }
    }

    /**
     * Every shown caller passes true, which locks the button in its base background with white
     * text.
     */
    private void setRecordingState(boolean locked) {
        this.locked = locked;
        sendButton.setBackgroundResource(R.mipmap.chat_msg_con);
        sendButton.setText(confirmMode
            ? context.getResources().getString(R.string.voice_ok)
            : context.getResources().getString(R.string.voice_send));
        sendButton.setTextColor(context.getResources().getColor(R.color.white));
    }

    /**
     * Unlike updateSendButton this ignores locked and swaps the text color with the press: the
     * voice color while pressed, white when released.
     */
    private void updatePressState(boolean isPressed) {
        sendButton.setBackgroundResource(isPressed ? R.mipmap.chat_msg_con_pressed : R.mipmap.chat_msg_con);
        sendButton.setText(confirmMode
            ? context.getResources().getString(R.string.voice_ok)
            : context.getResources().getString(R.string.voice_send));
        sendButton.setTextColor(isPressed
            ? context.getResources().getColor(R.color.voice_text_color)
            : context.getResources().getColor(R.color.white));
    }

    /**
     * Relabels at once through resetSendButton, which also drops any pressed or recording styling.
     */
    public void setConfirmMode(boolean confirmMode) {
        this.confirmMode = confirmMode;
        resetSendButton();
    }

    public interface RecordActionListener {
        void onRecordStart();

        void onRecordCancel();

        void onReplayStart();

        void onDismiss();

        void onSendConfirm();
    }

    public void setReplayPaused(boolean paused) {
        if (replayButton != null) {
            replayButton.setPaused(paused);
        }
    }
}
