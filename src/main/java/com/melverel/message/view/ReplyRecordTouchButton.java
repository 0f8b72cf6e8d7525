/*
 * Hold-to-talk text button that swaps its background and label with the touch: the pressed look on
 * ACTION_DOWN and the idle look on ACTION_UP or ACTION_CANCEL. Every event is still passed to the
 * TextView handler, so its return value and the normal click handling are kept.
 */
package com.melverel.message.view;

import android.content.Context;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.oblefen.androidclient.R;
import com.common.log.Logger;

public class ReplyRecordTouchButton extends AppCompatTextView {

    private VoiceTouchListener voiceTouchListener;

    public ReplyRecordTouchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ReplyRecordTouchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 重写onTouch事件，先设置 setOnTouchListener 如果该监听返回了true则不再走onTouch，
     * 否则返回false,才进入onTouch 里面的switch
     *
     * @param event 触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Move and other actions leave the look unchanged, so a finger that slides off the view
        // keeps the pressed look until UP or CANCEL arrives.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.log("FullDragView", "ReplyRecordTouchButton finish ACTION_DOWN");
                updateRecordingState(true);
                break;
            case MotionEvent.ACTION_UP:
                updateRecordingState(false);
                Logger.log("FullDragView", "ReplyRecordTouchButton finish ACTION_UP");
                break;
            case MotionEvent.ACTION_CANCEL:
                updateRecordingState(false);
                Logger.log("FullDragView", "ReplyRecordTouchButton finish ACTION_CANCEL");
                break;
            default:
                break;
        }
        // Returning the super result lets the TextView decide whether the gesture is consumed.
        return super.onTouchEvent(event);
    }

    /**
     * 设置触控监听
     *
     * @param voiceTouchListener 触控监听接口
     */
    public void setOnVoiceTouchListener(VoiceTouchListener voiceTouchListener) {
        this.voiceTouchListener = voiceTouchListener;
    }

    public interface VoiceTouchListener {

    }

    /**
     * True gives the pressed background with the release-to-send label; false gives the default
     * background with the press-to-talk label.
     */
    public void updateRecordingState(boolean pressing) {
        setBackgroundResource(pressing ? R.drawable.reply_btn_round_press_bg : R.drawable.reply_btn_round_bg);
        setText(pressing ? R.string.release_to_send : R.string.press_to_talk);
    }
}
