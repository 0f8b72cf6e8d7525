/*
 * Shows the voice-reply panel as a non-focusable popup with a send button and a replay button, and
 * passes their events on to a VoiceRecordCallback. The popup takes the intrinsic size of the
 * content's background and sits above and to the left of an anchor view, offset by fixed dp
 * margins. startRecording and stopRecording set the locked flag, and the replay button's reset
 * clears it; while it is set, updateButtonState leaves the send button alone. confirmMode chooses
 * between the OK and Send labels on every restyle, and dismissing the popup tells the callback to
 * resume.
 */
package com.main.partner.message.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.main.common.utils.CommonUtils;
import com.oblefen.androidclient.R;
import com.melverel.audiolibrary.view.ActionStateListener;
import com.melverel.audiolibrary.view.RecordControlListener;
import com.melverel.audiolibrary.view.ReplyRecordReplayButton;
import com.melverel.audiolibrary.view.ReplyRecordSendButton;

public class RecordPopupWindow extends PopupWindow {

    ReplyRecordSendButton sendButton;
    private boolean confirmMode;
    private Context context;
    private View contentView;
    boolean locked;
    private ReplyRecordReplayButton replayButton;
    VoiceRecordCallback listener;

    private final int xMarginDp = 15;
    private final int yMarginDp = 93;
    private int offsetX;
    private int offsetY;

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
        contentView = LayoutInflater.from(context).inflate(R.layout.record_reply_layout, null);

        sendButton = contentView.findViewById(R.id.record_send);
        replayButton = contentView.findViewById(R.id.record_replay);
        this.setContentView(contentView);
        this.setAnimationStyle(R.style.PopupAnimation);
        this.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        this.setOutsideTouchable(false);
        this.setFocusable(false);
        // The inflated layout must have a background drawable, or these calls throw. Its intrinsic
        // size fixes the popup size and is used again by updateLocation.
        this.setWidth(contentView.getBackground().getIntrinsicWidth());
        this.setHeight(contentView.getBackground().getIntrinsicHeight());

        setOnDismissListener(this::onDismiss);

        // Send-button preparation starts the callback, and press-state changes restyle the button
        // even while it is locked.
        sendButton.setListener(new ActionStateListener() {
            @Override
            public void onPrepared() {
                if (listener != null) {
                    listener.onStart();
                }
            }

            @Override
            public void onStateChanged(boolean action) {
                setPressedState(action);
            }
        });

        // Replay events: hiding starts recording, while show and send stop the callback. onReset
        // and onSend call the listener without a null check, so a callback must be set before
        // those events fire.
        replayButton.setListener(new RecordControlListener() {
            @Override
            public void onHide() {
                startRecording();
            }

            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onReset();
                }
            }

            // Unlocks before calling updateButtonState so that the normal style is actually
            // applied.
            @Override
            public void onReset() {
                listener.onPause();
                locked = false;
                updateButtonState(false);
            }

            @Override
            public void onPreviewChanged(boolean preview) {
                updateButtonState(preview);
            }

            @Override
            public void onShow() {
                if (listener != null) {
                    listener.onStop();
                }
            }

            @Override
            public void onShowChanged(boolean show) {
                sendButton.setIntercept(show);
            }

            @Override
            public void onSend() {
                listener.onStop();
            }

            @Override
            public void onRetry() {
                if (listener != null) {
                    listener.onStart();
                }
            }

        });
    }

    private void onDismiss() {

        if (listener != null) {
            listener.onResume();
        }
    }

    /**
     * Subtracts 15 dp and 93 dp from the anchor's screen position. If these convert to 30 px and
     * 186 px, an anchor at (100,500) gives (70,314).
     */
    public void showAt(View parent) {
        int[] location = new int[2];
        parent.getLocationOnScreen(location);

        int marginLeft = CommonUtils.dpToPxRounded(parent.getContext(), xMarginDp);
        int marginTop = CommonUtils.dpToPxRounded(parent.getContext(), yMarginDp);
        offsetX = location[0] - marginLeft;
        offsetY = location[1] - marginTop;

        showAtLocation(parent, Gravity.NO_GRAVITY, offsetX, offsetY);
    }

    /**
     * Uses the same offset math as showAt, but moves a popup that is already showing instead of
     * showing a new one.
     */
    public void updateAt(View parent) {
        int[] location = new int[2];
        parent.getLocationOnScreen(location);

        int marginLeft = CommonUtils.dpToPxRounded(parent.getContext(), xMarginDp);
        int marginTop = CommonUtils.dpToPxRounded(parent.getContext(), yMarginDp);
        offsetX = location[0] - marginLeft;
        offsetY = location[1] - marginTop;

        updateLocation(offsetX, offsetY);
    }

    private void updateLocation(int x, int y) {
        update(x, y, contentView.getBackground().getIntrinsicWidth(), contentView.getBackground().getIntrinsicHeight());
    }

    public void setListener(VoiceRecordCallback recordCallback) {
        listener = recordCallback;
    }

    /**
     * 开始录制
     */
    public void startRecording() {
        // 停止试听状态
        setReplayState(false);
        // Shows the pause state on the replay button, then locks the send button into its
        // white-text chat_msg_con style.
        replayButton.setShowPause(true);
        setLocked(true);
    }

    /**
     * 停止录制，这时候变为试听功能
     */
    public void stopRecording() {
        setReplayState(false);
        // Same lock as startRecording, but the replay button shows its non-pause state for
        // preview.
        replayButton.setShowPause(false);
        setLocked(true);
    }

    /**
     * 设置是否正在录制
     *
     * @param record
     */
    public void setShowPause(boolean record) {
        replayButton.setShowPause(record);
    }


    /**
     * 刷新发送按钮
     */
    public void refreshSendButton() {
        sendButton.setBackgroundResource(R.drawable.chat_msg_con_normal);
        sendButton.setText(confirmMode ? context.getResources().getString(R.string.voice_ok) : context.getResources().getString(R.string.voice_send));
        sendButton.setTextColor(context.getResources().getColor(R.color.voice_text_color));
    }

    /**
     * 单击发送按钮，按下和弹起时的效果
     *
     * @param isPressed
     */
    public void updateButtonState(boolean isPressed) {
        // While locked, press feedback is ignored so that the locked style stays in place.
        if (!locked) {
            sendButton.setBackgroundResource(isPressed ? R.drawable.chat_msg_con_pressed : R.drawable.chat_msg_con_normal);
            sendButton.setText(confirmMode ? context.getResources().getString(R.string.voice_ok) : context.getResources().getString(R.string.voice_send));
            sendButton.setTextColor(context.getResources().getColor(R.color.voice_text_color));
        }
    }

    /**
     * 锁定效果
     *
     * @param locked
     */
    private void setLocked(boolean locked) {
        this.locked = locked;

        sendButton.setBackgroundResource(R.drawable.chat_msg_con);
        sendButton.setText(confirmMode ? context.getResources().getString(R.string.voice_ok) : context.getResources().getString(R.string.voice_send));
        sendButton.setTextColor(context.getResources().getColor(R.color.white));
    }


    /**
     * 设置发送按钮的显示状态
     *
     * @param pressed
     */
    final void setPressedState(boolean pressed) {

        // Unlike updateButtonState, this ignores locked. When released, it uses the locked look:
        // the chat_msg_con background with white text.
        sendButton.setBackgroundResource(pressed ? R.drawable.chat_msg_con_pressed : R.drawable.chat_msg_con);
        sendButton.setText(confirmMode ? context.getResources().getString(R.string.voice_ok) : context.getResources().getString(R.string.voice_send));
        sendButton.setTextColor(pressed ? context.getResources().getColor(R.color.voice_text_color) : context.getResources().getColor(R.color.white));
    }

    /**
     * 于是否确定语音回复适应的按钮样式
     *
     * @param mode
     */
    public void setReplyMode(boolean mode) {
        this.confirmMode = mode;
        refreshSendButton();
    }

    /**
     * 设置试听状态
     *
     * @param isReplay
     */
    public void setReplayState(boolean isReplay) {
        if (replayButton != null) {
            replayButton.setPressedState(isReplay);
        }
    }

}
