/*
 * Turns touches on a record start control into RecordEventListener calls: a short tap, a long
 * press that starts recording, a slide up-and-left that ends it, and a release above the button
 * that sends it. Long presses happen only in record mode (mode 1): only then does ACTION_DOWN
 * start the 250 ms timer, whose expiry calls onRecordStart and clears isFinish if the finger is
 * still inside. MOVE and UP branch on isFinish, isOutside, time since the press and the finger's
 * place relative to a band above the button.
 */
package com.melverel.audiolibrary.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.melverel.audiolibrary.util.AudioFileUtil;

public class ReplyRecordStartButton extends AppCompatTextView {

    RecordEventListener listener;
    /**
     * False only while a started recording waits for its outcome; every new press sets it true
     * again.
     */
    boolean isFinish = true;

    /**
     * Updated on each move; a finger that has left the view when the timer fires keeps recording
     * from starting.
     */
    boolean isOutside;

    /**
     * 按钮模式，1 表示录音模式
     */
    private int mode;


    public ReplyRecordStartButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private long pressTime;
    private CountDownTimer longPressTimer = new CountDownTimer(250, 50) {

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            Log.i("audiodev", "ReplyRecordStartButton onFinish");
            if (!isOutside) {
                if (listener != null) {
                    listener.onRecordStart();
                }
                isFinish = false;
            }
        }
    };


    /**
     * Open selects mode 1 (record mode), closed selects 0.
     */
    public void setRecordMode(boolean isOpen) {
        if (isOpen) {
            setMode(1);
        } else {
            setMode(0);
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.i("audiodev", "RecordButton onTouchEvent action=" + event.getAction() + " x=" + event.getX() + " y=" + event.getY());
        float x = event.getX();
        float y = event.getY();
        // Same band as the replay button; the two 10 dp margins push the up-and-left zone slightly
        // beyond the band's corner.
        float startX = (AudioFileUtil.dpToPx(getContext(), 50.0F) - getWidth()) / 2 + AudioFileUtil.dpToPx(getContext(), 50.0F);
        int offsetY = AudioFileUtil.dpToPx(getContext(), 10.0F);
        int offsetX = AudioFileUtil.dpToPx(getContext(), 10.0F);
        if (listener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.i("audiodev", "RecordButton finish ACTION_DOWN");
                longPressTimer.cancel();
                // Outside record mode no timer runs, so isFinish stays true and a release can only
                // be a tap or do nothing.
                if (isRecordMode()) {
                    longPressTimer.start();
                }
                isFinish = true;
                isOutside = false;
                pressTime = System.currentTimeMillis();
                return true;
            case MotionEvent.ACTION_MOVE:
                Log.i("audiodev", "RecordButton with=" + getWidth() + " height=" + getHeight() + " x=" + event.getX() + " y=" + event.getY());
                // Needs the finger more than 10 dp above the top and more than 10 dp left of the
                // band's left edge.
                boolean isLeft = (y < -offsetY) && (x < -startX - offsetX);
                if (isLeft) {
                    // Only a started recording is ended here; the timer is cancelled either way,
                    // so reaching the corner before 250 ms means recording never starts.
                    if (!isFinish && isRecordMode()) {
                        listener.onRecordOver();
                        isFinish = true;
                        Log.i("audiodev", "RecordButton finish ACTION_UP !isFinish");
                    }
                    longPressTimer.cancel();
                }
                // Inclusive bounds: a finger exactly on an edge still counts as inside.
                isOutside = !(x <= getWidth() && x >= 0 && y <= getHeight() && y >= 0);
                if (isRecordMode()) {
                    listener.onRecordSendTouchIn((x >= -startX && x <= getWidth() + startX) && y < 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
                Log.i("audiodev", "RecordButton finish ACTION_UP");
                // A release above the button inside the band sends only an active recording;
                // otherwise the gesture just ends.
                if ((x >= -startX && x <= getWidth() + startX) && y < 0) {
                    if (!isFinish && isRecordMode()) {
                        longPressTimer.cancel();
                        listener.onRecordSend();
                    }
                    isFinish = true;
                } else if (System.currentTimeMillis() - pressTime < 250) {
                    longPressTimer.cancel();
                    if (isEnabled()) {
                        listener.onRecordClick();
                    }
                    isFinish = true;
                } else {
                    handleActionUp();
                }
                // The send highlight is cleared after every release, in any mode.
                listener.onRecordSendTouchIn(false);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel only stops a pending timer.
                longPressTimer.cancel();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private boolean isRecordMode() {
        return 1 == mode;
    }

    /**
     * A release after 250 ms outside the band ends an active recording with onRecordUp.
     */
    private void handleActionUp() {
        if (!isFinish && isRecordMode()) {
            if (listener != null) {
                listener.onRecordUp();
            }
            isFinish = true;
            Log.i("audiodev", "RecordButton finish ACTION_UP !isFinish");
        }
        longPressTimer.cancel();
    }

    public void setListener(RecordEventListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the first non-null compound drawable in left, top, right, bottom order, or null when
     * none is set.
     */
    public Drawable getRecordResource() {
        try {
            Drawable[] drawables = getCompoundDrawables();
            if (drawables.length > 0) {
                for (Drawable drawable : drawables) {
                    if (drawable != null) {
                        return drawable;
                    }
                }
            }
        } catch (Exception e) {
            Log.i("audiodev", "ReplyRecordStartButton should set android:drawableLeft ");
        }
        return null;
    }
}
