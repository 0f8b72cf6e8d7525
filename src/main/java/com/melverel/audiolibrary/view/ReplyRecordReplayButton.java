/*
 * Turns touches on a record control into RecordControlListener calls, telling a short tap, a long
 * press and a slide above or up-and-left of the button apart. ACTION_DOWN starts a 250 ms timer
 * whose expiry marks a long press by clearing isFinish. Later MOVE and UP events act on that flag,
 * on the time since the press and on where the finger is relative to a horizontal band above the
 * button. showPause and started track whether the button shows its stop face. setRecording and
 * setPressedState pick background and text from started, so started must be set before a
 * pressed-state redraw for the right drawable to show.
 */
package com.melverel.audiolibrary.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.melverel.audiolibrary.DrawableIds;
import com.melverel.audiolibrary.StringIds;
import com.melverel.audiolibrary.util.AudioFileUtil;

public class ReplyRecordReplayButton extends AppCompatTextView {

    RecordControlListener listener;

    /**
     * True while the button shows its stop face after a slide up-and-left; a short tap then calls
     * onShow and goes back to the start face instead of calling onDismiss.
     */
    boolean showPause;
    /**
     * True except during a long press: the timer clears it, and the onHide, onRetry and onSend
     * paths set it back, so one gesture reports at most one of those three.
     */
    boolean isFinish = true;
    private boolean pressed;
    private boolean started;

    public ReplyRecordReplayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private long pressTime;
    /**
     * Fires once, 250 ms after ACTION_DOWN, unless cancelled; ticks are ignored. On expiry it
     * calls onReset only when the stop face is not showing, and marks the press as long.
     */
    private CountDownTimer longPressTimer = new CountDownTimer(250, 50) {

        @Override
        public void onTick(long millisUntilFinished) {
        }


        @Override
        public void onFinish() {
            if (!showPause && listener != null) {
                listener.onReset();
            }
            isFinish = false;
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass sees every event first, but its result is discarded; when a listener is
        // set, the switch below decides the return value.
        super.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        // Half-width of the band, widened past the button: with 50 dp = 150 px and a 150 px wide
        // button, startX = 0 + 150, so the band spans x from -150 to 300.
        float startX = (AudioFileUtil.dpToPx(getContext(), 50.0F) - getWidth()) / 2 + AudioFileUtil.dpToPx(getContext(), 50.0F);

        if (listener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.i("audiodev", "RecordButton finish ACTION_DOWN");
                setPressedState(true);
                // Cancel first so only this press's timer can fire.
                longPressTimer.cancel();
                longPressTimer.start();
                isFinish = true;
                pressTime = System.currentTimeMillis();
                if (listener != null) {
                    listener.onShowChanged(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                Log.i("audiodev", "RecordButton ACTION_MOVE with=" + getWidth() + " height=" + getHeight() + " x=" + event.getX() + " y=" + y);
                // Up-and-left corner: finger above the button and further left than the band's
                // left edge.
                boolean isLeft = (x < -startX && y < 0);
                if (isLeft) {
                    // Acts only once a long press was reached: reports onHide and switches to the
                    // stop face.
                    if (!isFinish) {
                        listener.onHide();
                        isFinish = true;
                        setRecording(true);
                        // 发生滑动事件时,再次进入时由重新录制切换到停止
                        showPause = true;
                        Log.i("audiodev", "RecordButton finish ACTION_UP !isFinish");
                    }
                    // Any slide into that corner, even before 250 ms, stops the timer so no long
                    // press can begin.
                    longPressTimer.cancel();
                }
                // Recomputed on every move: preview is on only while the finger is above the
                // button and inside the band.
                listener.onPreviewChanged((x >= -startX && x <= getWidth() + startX) && y < 0);
                return true;
            case MotionEvent.ACTION_UP:
                x = event.getX();
                float right = getWidth() + startX;
                float left = -startX;
                Log.i("audiodev", "RecordButton finish ACTION_UP x=" + x + " right=" + right + " left=" + left);
                setPressedState(false);
                // Released above the button inside the band: onRetry only if a long press was
                // active; otherwise nothing else is reported.
                if ((x >= left && x <= right) && y < 0) {
                    Log.i("audiodev", "RecordButton finish ACTION_UP finish=" + isFinish);
                    if (!isFinish) {
                        longPressTimer.cancel();
                        listener.onRetry();
                    }
                    isFinish = true;
                } else if (System.currentTimeMillis() - pressTime < 250) {
                    longPressTimer.cancel();
                    if (showPause) {
                        setRecording(false);
                        showPause = false;
                        listener.onShow();
                    } else {
                        listener.onDismiss();
                    }
                    isFinish = true;
                } else {
                    handleActionUp();
                }
                // Both flags are cleared after every release so the shown and preview states never
                // outlast the gesture.
                if (listener != null) {
                    listener.onShowChanged(false);
                    listener.onPreviewChanged(false);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture redraws the unpressed face and reports onShowChanged(false).
                setPressedState(false);
                if (listener != null) {
                    listener.onShowChanged(false);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Handles a release after 250 ms outside the band: an active long press either sends or, from
     * the stop face, calls onShow and returns to the start face. The timer is cancelled in every
     * case.
     */
    private void handleActionUp() {
        if (!isFinish) {
            if (!showPause) {
                listener.onSend();
            } else {
                listener.onShow();
                showPause = false;
                setRecording(false);
            }
            isFinish = true;
            Log.i("audiodev", "RecordButton finish ACTION_UP !isFinish");
        }
        longPressTimer.cancel();
    }

    public void setListener(RecordControlListener listener) {
        this.listener = listener;
    }

    public void setShowPause(boolean showPause) {
        // Keeps the flag and the drawn face in step.
        this.showPause = showPause;
        setRecording(showPause);
    }

    /**
     * Picks the pressed or normal background of the current face; the stop text appears only while
     * started.
     */
    public void setPressedState(boolean on_off) {
        this.pressed = on_off;
        Log.i("audiodev", "RecordButton toggleColorFilter() on_off=" + on_off + " start=" + started);
        if (started) {
            setBackgroundResource(on_off ? DrawableIds.record_stop_pressed : DrawableIds.record_stop);
        } else {
            setBackgroundResource(on_off ? DrawableIds.record_start_pressed : DrawableIds.record_start);
        }
        setText(started ? getResources().getString(StringIds.voice_stop) : "");
    }

    /**
     * Stores the face and draws its unpressed background, so the change shows without any touch.
     */
    public void setRecording(boolean on_off) {
        Log.i("audiodev", "RecordButton startOrStop() on_off=" + pressed + " start=" + on_off);
        this.started = on_off;
        setBackgroundResource(on_off ? DrawableIds.record_stop : DrawableIds.record_start);
        setText(started ? getResources().getString(StringIds.voice_stop) : "");
    }

}
