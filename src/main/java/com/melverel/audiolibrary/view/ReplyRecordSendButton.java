/*
 * Reports press and release on a send control through ActionStateListener, and calls onPrepared
 * only when the finger lifts inside the view. setIntercept(true) passes every event to the default
 * TextView handling, so none of these callbacks fire.
 */
package com.melverel.audiolibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

public class ReplyRecordSendButton extends AppCompatTextView {

    private ActionStateListener listener;

    private boolean intercept;

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    public ReplyRecordSendButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.i("audiodev", "ReplyRecordReplayButton onTouchEvent action=" + event.getAction() + " x=" + event.getX() + " y=" + event.getY());
        if (intercept) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onStateChanged(true);
                }
                Log.i("audiodev", "RecordButton finish ACTION_DOWN");
                return true;
            // Moves are consumed so the view keeps receiving this gesture until release.
            case MotionEvent.ACTION_MOVE:
                return true;
            case MotionEvent.ACTION_UP:
                Log.i("audiodev", "RecordButton finish ACTION_UP");
                if (listener != null) {
                    listener.onStateChanged(false);
                }
                Log.i("audiodev", "RecordButton with=" + getWidth() + " height=" + getHeight() + " x=" + event.getX() + " y=" + event.getY());
                // x bounds are inclusive but y must be strictly inside, so a release exactly on
                // the top edge (y = 0) or bottom edge (y = height) does not call onPrepared.
                if ((x >= 0 && x <= getWidth())
                        && y > 0 && y < getHeight()) {
                    if (listener != null) {
                        listener.onPrepared();
                    }
                }
                return true;
        }
        // Other actions, including ACTION_CANCEL, fall through to the default handling.
        return super.onTouchEvent(event);
    }

    public void setListener(ActionStateListener listener) {
        this.listener = listener;
    }

}
