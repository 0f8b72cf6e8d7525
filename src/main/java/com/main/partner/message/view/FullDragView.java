/*
 * Voice-recording overlay driven by touch events forwarded from another view through
 * VoiceTouchListener, not by its own onTouchEvent. handleTouch locks onto the first view that
 * sends events, by hash code, and moves the state icon with the finger. It switches to the cancel
 * layout once the finger is thresholdDistance above the anchor point. On up or cancel with the
 * flag set, finishRecording reports send or cancel to the listener once per gesture, and reset
 * hides the overlay. mode picks the full-screen or the dialog layout, and setMode re-inflates when
 * it changes.
 */
package com.main.partner.message.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.log.Logger;
import com.main.common.utils.CommonUtils;
import com.oblefen.androidclient.R;
import com.melverel.audiolibrary.view.VoiceLineView;

public class FullDragView extends RelativeLayout implements VoiceTouchListener {
    /**
     * True while the finger is far enough up to cancel. finishRecording reports its negation as
     * the send decision.
     */
    private boolean dragCancelled;
    private TextView dragTipText;
    /**
     * Guards against reporting twice in one gesture. It is cleared on each down event.
     */
    private boolean finished;
    private float initialMotionX;
    /**
     * Anchor for the cancel distance. Set on down and moved down in full-screen mode while
     * dragging.
     */
    private float initialMotionY;
    private int flingThreshold;
    private float lastDownX;
    /**
     * Y of the previous event, compared with the current one to detect a downward move.
     */
    private float lastMotionY;
    private int maxFlingVelocity;
    private int minDragDistance;
    /**
     * 1 selects the full-screen layout and any other value the dialog layout. It also gates the
     * delayed icon placement and the downward re-anchoring.
     */
    private int mode;
    private RelativeLayout mainLayout;
    private RelativeLayout revokeLayout;
    private SendOrCancelListener sendOrCancelListener;
    private ImageView stateIcon;
    private int thresholdDistance;
    /**
     * Hash of the view that currently owns the gesture. 0 means no owner, so the next event from
     * any view takes the lock.
     */
    public int touchTargetHash;
    private TextView timeText;
    private VelocityTracker velocityTracker;
    private VoiceLineView voiceLine;

    public FullDragView(final Context context) {
        super(context);
        this.mode = 1;
        this.init(context);
    }

    public FullDragView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.mode = 1;
        this.init(context);
    }

    public FullDragView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mode = 1;
        this.init(context);
    }

    private void init(final Context context) {
        // In the layout preview nothing is inflated, so the view fields stay null.
        if (this.isInEditMode()) {
            return;
        }
        // 50 dp and 10 dp converted to pixels, so the cancel distance is the same physical length
        // on every screen density.
        this.thresholdDistance = CommonUtils.dpToPxRounded(context, 50.0f);
        this.minDragDistance = CommonUtils.dpToPxRounded(context, 10.0f);
        this.maxFlingVelocity = ViewConfiguration.getMaximumFlingVelocity();
        this.flingThreshold = this.maxFlingVelocity * 2 / 3;
        this.bindViews(context);
    }

    private void bindViews(final Context context) {
        // The inflated layout is added below. Each call to bindViews rebinds every view field to
        // the new children.
        final View content = LayoutInflater.from(context).inflate(
                this.getModeLayout(),
                null);
        this.timeText = (TextView)content.findViewById(R.id.full_record_time);
        this.voiceLine = (VoiceLineView)content.findViewById(R.id.full_record_voice);
        this.dragTipText = (TextView)content.findViewById(R.id.full_record_drag_tip);
        this.stateIcon = (ImageView)content.findViewById(R.id.full_record_state);
        this.mainLayout = (RelativeLayout)content.findViewById(R.id.full_record_main_layout);
        this.revokeLayout = (RelativeLayout)content.findViewById(R.id.full_record_revoke_layout);
        // -1, -1 is MATCH_PARENT in both directions, so the inflated content fills the overlay.
        this.addView(content, new LayoutParams(-1, -1));
        this.setAlpha(0.97f);
    }

    private int getModeLayout() {
        Logger.debug(FullDragView.class.getSimpleName(), "getModeLayout() -->  mode=" + mode);
        return this.mode == 1 ? R.layout.full_drag_view_layout :
                R.layout.full_drag_dialog_view_layout;
    }

    private void finishRecording() {
        if (this.finished) {
            return;
        }
        this.finished = true;
        if (this.sendOrCancelListener != null) {
            this.sendOrCancelListener.onSendOrCancel(!this.dragCancelled);
        }

        // The listener is called before reset, so it sees the recording still in progress and the
        // decision that was made.
        this.reset();
    }

    /**
     * Puts every part back to idle: time 00:00, waveform cleared, send layout shown, velocity
     * tracker freed, and the overlay gone. It is called after each finished gesture.
     */
    public void reset() {
        this.setTimeText("00:00");
        this.voiceLine.reset();
        this.updateDragState(false);
        this.releaseVelocityTracker();
        this.setVisibility(View.GONE);
    }

    public void setTimeText(final String timeText) {
        this.timeText.setText((CharSequence)timeText);
    }
    public void setVolumeLevel(final int level) {
        this.voiceLine.setVolume(level);
    }

    /**
     * INVISIBLE rather than GONE keeps both layouts in place, so switching does not trigger a new
     * layout pass.
     */
    private void updateDragState(final boolean dragCanceled) {
        this.dragCancelled = dragCanceled;
        this.setDragTip(this.dragCancelled);
        if (dragCanceled) {
            this.mainLayout.setVisibility(View.INVISIBLE);
            this.revokeLayout.setVisibility(View.VISIBLE);
            this.stateIcon.setImageResource(R.mipmap.ic_full_record_off);
        }
        else {
            this.mainLayout.setVisibility(View.VISIBLE);
            this.revokeLayout.setVisibility(View.INVISIBLE);
            this.stateIcon.setImageResource(R.mipmap.ic_full_record_on);
        }
    }

    private void setDragTip(final boolean dragCanceled) {
        this.dragTipText.setText((CharSequence)this.getResources().getString(dragCanceled ? R.string.full_record_drag_tip_cancle :
                R.string.full_dialog_record_drag_tip));
    }

    private void positionStateIcon(final float x, final float y) {
        // Centres the icon on x and places its top 70% of its height above y. For a 100 px tall
        // icon and y = 800, the top lands at 730, so the finger sits under the icon's lower part.
        this.stateIcon.setX(x - this.stateIcon.getDrawable().getIntrinsicWidth() / 2);
        double iconY = stateIcon.getDrawable().getIntrinsicHeight();
        this.stateIcon.setY((float)(y - iconY * 0.7));
    }

    @Override
    public void onTouchEvent2(final MotionEvent event, final View targetView, final boolean flag) {
        this.handleTouch(event, targetView, flag);
    }

    private void handleTouch(final MotionEvent event,final View target,final boolean flag) {
        Logger.debug(FullDragView.class.getSimpleName(), "target.hashCode() =" + target.hashCode() + ",hashCode=" + this.touchTargetHash);
        // Events from any other view are ignored while one view holds the lock. The lock is
        // released on up or cancel.
        if (this.touchTargetHash != 0 &&
            target.hashCode() != this.touchTargetHash) {
            return;
        }

        this.touchTargetHash = target.hashCode();

        // Raw getAction is compared with 0 down, 1 up, 2 move and 3 cancel. Pointer actions carry
        // extra index bits, so they fall into default.
        final int action = event.getAction();

        this.trackVelocity(event);
        final VelocityTracker velocityTracker = this.velocityTracker;
        switch (action) {
            default: {
                break;
            }
            case 0: {
                final float x = event.getRawX();
                final float y = event.getRawY();

                this.initialMotionX = x;
                this.lastDownX = x;

                this.initialMotionY = y;
                this.lastMotionY = y;

                this.positionStateIcon(x, y);
                // Cleared on each down so the next up or cancel can report again.
                this.finished = false;
                Logger.debug(FullDragView.class.getSimpleName(), "ACTION_DOWN -->  mInitialMotionX=" + this.initialMotionX + ",mInitialMotionY=" + this.initialMotionY);
                break;
            }
            case 1: {
                Logger.debug(FullDragView.class.getSimpleName(), "ACTION_UP -->  mInitialMotionX=" + this.initialMotionX + ",mInitialMotionY=" + this.initialMotionY);
                // Events forwarded with flag false only release the lock and never finish the
                // recording.
                if (flag) {
                    this.finishRecording();
                }

                this.touchTargetHash = 0;
                break;
            }
            case 3: {
                Logger.debug(FullDragView.class.getSimpleName(), "ACTION_CANCEL -->  mInitialMotionX=" + this.initialMotionX + ",mInitialMotionY=" + this.initialMotionY);
                if (flag) {
                    this.finishRecording();
                }

                this.touchTargetHash = 0;
                break;
            }
            case 2: {
                final int pointerIndex = event.getPointerId(0);

                final float x = event.getRawX();
                final float y = event.getRawY();

                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);

                float previousMotionY = lastMotionY;
                lastMotionY = y;
                // moving down re-anchors the start point in full-screen mode
                if ((lastMotionY > previousMotionY + 20) && 1 == this.mode ) {
                    this.initialMotionY = lastMotionY;
                }

                this.positionStateIcon(x, y);
                // Screen y grows downward, so anchor minus y is how far the finger has risen above
                // the anchor.
                final boolean showRedCancel = this.initialMotionY - y >= this.thresholdDistance;
                Logger.debug(FullDragView.class.getSimpleName(), "ACTION_MOVE -->  mode=" + mode + ",showRedCancel=" + showRedCancel + ",mInitialMotionY=" + this.initialMotionY + ",y=" + y + ",thresholdDistance=" + this.thresholdDistance);
                this.updateDragState(showRedCancel);
                break;
            }
        }

    }

    public void show() {
        if(this.mode == 1) {
            // In full-screen mode, the icon is shown at the last down position after 100 ms, using
            // initialMotionX and initialMotionY.
            postDelayed(() -> showIconAtStart(), 100);
        }
        this.setVisibility(View.VISIBLE);
        Logger.debug(FullDragView.class.getSimpleName(), "update -->  mode=" + mode + ",mInitialMotionX=" + this.initialMotionX + ",mInitialMotionY=" + this.initialMotionY);
    }

    private void showIconAtStart(){
        this.stateIcon.setVisibility(View.VISIBLE);
        this.positionStateIcon(this.initialMotionX, this.initialMotionY);
    }

    /**
     * The tracker is obtained once and then cleared on every later call, so it holds only the
     * event just added.
     */
    private void trackVelocity(final MotionEvent event) {
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        else {
            this.velocityTracker.clear();
        }
        this.velocityTracker.addMovement(event);
    }

    private void releaseVelocityTracker() {
        if (this.velocityTracker != null) {
            this.velocityTracker.clear();
            this.velocityTracker.recycle();
            // Set to null after recycle so the next gesture obtains a fresh tracker instead of
            // touching a recycled one.
            this.velocityTracker = null;
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Consumes every touch that reaches the overlay directly, so views underneath do not get
        // it.
        return true;
    }

    public void setSendOrCancleListener(final SendOrCancelListener sendOrCancelListener) {
        this.sendOrCancelListener = sendOrCancelListener;
    }

    /**
     * Only a real change re-inflates: old children are removed and the view fields are rebound to
     * the new layout. Setting the same mode does nothing.
     */
    public void setMode(int mode){
        Logger.debug(FullDragView.class.getSimpleName(), "setMode() --> this.mode=" + this.mode + " mode=" + mode);
        if(this.mode != mode) {
            this.removeAllViews();
            this.mode = mode;
            this.bindViews(this.getContext());
        }
    }
}
