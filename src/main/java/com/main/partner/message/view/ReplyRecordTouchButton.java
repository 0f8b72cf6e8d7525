/*
 * Text button that changes its background and label on touch: pressing shows the release-to-send
 * look, and lifting or cancelling brings back press-to-talk. Every event is still passed to the
 * base class, so normal touch and click handling keeps working.
 */
package com.main.partner.message.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.common.log.Logger;
import com.oblefen.androidclient.R;

public class ReplyRecordTouchButton extends AppCompatTextView {

    private VoiceMarkerListener voiceTouchListener;

    public ReplyRecordTouchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ReplyRecordTouchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only down, up and cancel change the look; moves and other actions pass straight through.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.b("FullDragView","ReplyRecordTouchButton finish ACTION_DOWN");
                setRecordingState(true);
                break;
            case MotionEvent.ACTION_UP:
                setRecordingState(false);

                Logger.b("FullDragView","ReplyRecordTouchButton finish ACTION_UP");
                break;
            case MotionEvent.ACTION_CANCEL:
                setRecordingState(false);

                Logger.b("FullDragView","ReplyRecordTouchButton finish ACTION_CANCEL");
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setOnVoiceTouchListener(VoiceMarkerListener listener) {
        voiceTouchListener = listener;
    }

    /**
     * Sets the background and the label together so they always match.
     */
    public void setRecordingState(boolean isRecording) {
        setBackgroundResource(isRecording ? R.drawable.reply_btn_round_press_bg : R.drawable.reply_btn_round_bg);
        setText(isRecording ? R.string.release_to_send : R.string.press_to_talk);
    }
}
