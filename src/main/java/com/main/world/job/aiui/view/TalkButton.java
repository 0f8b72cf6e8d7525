/*
 * Touch-driven button that tells each registered listener about a short click, a long press, or
 * the release that ends a long press. A press schedules a LongPressTask after 300 ms. If the task
 * fires, notifyLongPress sets isRecording, and the next up or cancel event sends onRelease and
 * clears the flag. An up event before the task runs cancels it and sends onShortClick instead.
 * resetLater restores the centered icon's default drawable on the main thread.
 */
package com.main.world.job.aiui.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.oblefen.androidclient.R;

import java.util.Iterator;
import java.util.LinkedList;

public class TalkButton extends RelativeLayout {
    private long pressTime;
    /**
     * True from the moment the long-press task runs until the next up or cancel event; it decides
     * whether a release counts as a short click or as the end of a long press.
     */
    private boolean isRecording;
    private ImageView icon;
    private LongPressTask longPressTask;
    /**
     * Created on the first registration and null until then, which is why every notify method
     * checks for null.
     */
    private LinkedList<TalkButtonListener> listeners;

    public TalkButton(Context context) {
        super(context);
        this.pressTime = 0L;
        this.isRecording = false;
        this.initView(context, (AttributeSet) null, 0);
    }

    public TalkButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pressTime = 0L;
        this.isRecording = false;
        this.initView(context, attrs, 0);
    }

    public TalkButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.pressTime = 0L;
        this.isRecording = false;
        this.initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // -2 is LayoutParams.WRAP_CONTENT and rule 13 is RelativeLayout.CENTER_IN_PARENT, so the
        // icon keeps its own size and sits centered.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(13);
        this.icon = new ImageView(context);
        this.icon.setImageResource(R.drawable.job_voice_search_list);
        this.addView(this.icon, params);
        // One task instance is reused, so removeCallbacks with this same reference cancels a
        // pending post.
        this.longPressTask = new LongPressTask(this);
        this.icon.setId(R.id.iv_talk);
    }

    public void resetLater() {
        final TalkButton button = this;
        (new Handler(Looper.getMainLooper())).post(new Runnable() {
            public void run() {
                button.resetIcon();
            }
        });
    }

    private void resetIcon() {
        // A running frame animation is stopped before its drawable is replaced.
        if (this.icon.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) this.icon.getDrawable()).stop();
        }

        this.icon.setImageResource(R.drawable.job_voice_search_list);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.pressTime = System.currentTimeMillis();
                // A pending task is removed first, so a repeated down event never leaves two tasks
                // queued.
                this.removeCallbacks(this.longPressTask);
                // Example: holding for 300 ms or longer runs onLongPress; lifting at 200 ms
                // removes the task and gives onShortClick.
                this.postDelayed(this.longPressTask, 300L);
                return true;
            case MotionEvent.ACTION_UP:
                // Releasing before the long press has fired is a short click; otherwise it ends a long press
                if (!this.isRecording) {
                    this.removeCallbacks(this.longPressTask);
                    this.notifyShortClick(this);
                } else {
                    // The long press task has already run, so this release pairs with that
                    // onLongPress.
                    this.notifyRelease(this);
                }

                return true;
            // A cancelled gesture never counts as a click; it only sends onRelease when a long
            // press has already started, so listeners always see a matching end.
            case MotionEvent.ACTION_CANCEL:
                this.removeCallbacks(this.longPressTask);
                if (this.isRecording) {
                    this.notifyRelease(this);
                }

                return true;
            default:
                break;
        }

        // Other actions, such as moves, fall through to RelativeLayout. Returning true above for
        // down keeps the rest of the gesture coming to this view.
        return super.onTouchEvent(event);
    }

    private void notifyShortClick(TalkButton talkButton) {
        if (this.listeners != null && this.listeners.size() > 0) {
            Iterator iterator = this.listeners.iterator();

            while (iterator.hasNext()) {
                TalkButtonListener listener = (TalkButtonListener) iterator.next();
                listener.onShortClick(this);
            }
        }

    }

    /**
     * Package-private so that LongPressTask can call it; the flag is set before any listener runs.
     */
    final void notifyLongPress(TalkButton talkButton) {
        this.isRecording = true;
        if (this.listeners != null && this.listeners.size() > 0) {
            Iterator iterator = this.listeners.iterator();

            while (iterator.hasNext()) {
                TalkButtonListener listener = (TalkButtonListener) iterator.next();
                listener.onLongPress(this);
            }
        }

    }

    private void notifyRelease(TalkButton talkButton) {
        this.isRecording = false;
        if (this.listeners != null && this.listeners.size() > 0) {
            Iterator iterator = this.listeners.iterator();

            while (iterator.hasNext()) {
                TalkButtonListener listener = (TalkButtonListener) iterator.next();
                listener.onRelease(this);
            }
        }

    }

    /**
     * Each call appends, so a listener added twice is notified twice; no method removes listeners.
     */
    public void setOnTalkClickListeners(TalkButtonListener listener) {
        if (this.listeners == null) {
            this.listeners = new LinkedList();
        }

        this.listeners.add(listener);
    }
}
