/*
 * Shows a full-screen (mode 1) or dialog overlay during voice recording that follows a finger
 * dragged from another view and decides send or cancel. A host view passes its touch events in
 * through onDeliverTouch, and the first sender is latched by hash until UP or CANCEL. DOWN records
 * the start point. MOVE moves the state icon and switches to the cancel look once the finger rises
 * cancelThreshold above the reference point. An UP or CANCEL flagged actionCancel reports the
 * result once through SendOrCancelListener, then resets and hides the overlay. showDragView makes
 * it visible, and setMode swaps the inflated layout.
 */
package com.melverel.message.view;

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

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.melverel.audiolibrary.view.VoiceLineView;

public class FullDragView extends RelativeLayout implements  DeliverTouchListener {

    private TextView timeText;
    private VoiceLineView voiceLine;
    private ImageView stateIcon;
    private RelativeLayout mainLayout;
    private RelativeLayout revokeLayout;

    private TextView dragTipText;
    /**
     * 上滑取消距离
     */
    private int cancelThreshold;

    /**
     * initialMotionY is the reference for the cancel distance and can move down during MOVE; lastY
     * holds the previous event's raw y.
     */
    private float initialMotionX,initialMotionY,downX,lastY;
    /**
     * Hash of the view whose events are accepted; 0 means no owner, so the next sender claims it.
     */
    public int touchTargetHash ;
    private SendOrCancelListener sendOrCancelListener;

    private VelocityTracker velocityTracker;
    private int touchSlop,minFlingVelocity,maxFlingVelocity;
    /**
     * 1 全屏布局, 其他为对话框布局
     */
    private int mode=1;
    /**
     * Keeps finishDrag to a single listener call per gesture; it is cleared on each DOWN.
     */
    private boolean upHandled;
    /**
     * True while the finger is far enough above the reference point to cancel; updateDragState
     * keeps the views in step with it.
     */
    private boolean dragCancelled;

    public FullDragView(Context context) {
        super(context);
        init(context);
    }

    public FullDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FullDragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (!isInEditMode()) {
            // 50 dp of upward travel from initialMotionY switches the overlay to the cancel state.
            cancelThreshold = NetworkUtils3.dpToPx(context, 50);
            touchSlop = NetworkUtils3.dpToPx(context, 10);

            maxFlingVelocity = ViewConfiguration.getMaximumFlingVelocity();
            // Integer math with the multiplication first, for example 8000 * 2 / 3 = 5333.
            minFlingVelocity = maxFlingVelocity * 2/3;


            inflateLayout(context);
        }
    }

    private void inflateLayout(Context context) {
        // Inflated without a parent, then added with MATCH_PARENT params so it fills this view.
        View view = LayoutInflater.from(context).inflate(getModeLayout(), null);
        timeText = (TextView) view.findViewById(R.id.full_record_time);
        voiceLine = (VoiceLineView) view.findViewById(R.id.full_record_voice);
        dragTipText = (TextView) view.findViewById(R.id.full_record_drag_tip);
        stateIcon = (ImageView) view.findViewById(R.id.full_record_state);
        mainLayout = (RelativeLayout) view.findViewById(R.id.full_record_main_layout);
        revokeLayout = (RelativeLayout) view.findViewById(R.id.full_record_revoke_layout);

        LayoutParams params=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        addView(view,params);
        setAlpha(0.97f);
    }

    private int getModeLayout() {
        com.f.a.a_2.a("FullDragView","getModeLayout() -->  mode="+mode);
        return mode==1? R.layout.full_drag_view_layout:R.layout.full_drag_dialog_view_layout;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches the overlay, so it does not fall through to views
        // behind it.
        return true;
    }

    private void finishDrag() {
        if (!upHandled) {
            upHandled = true;
            if (sendOrCancelListener != null)
                sendOrCancelListener.onCancelChanged(!dragCancelled);
            reset();
        }

    }


    /**
     * Returns the overlay to its idle look: timer at 00:00, voice line cleared, send state,
     * tracker released, view hidden.
     */
    public void reset() {
        setTimeText("00:00");
        voiceLine.reset();

        updateDragState(false);
        releaseVelocityTracker();
        setVisibility(GONE);
    }

    public void setTimeText(String timeText) {
        this.timeText.setText(timeText);
    }


    public void setVolume(int value) {
        voiceLine.setVolume(value);
    }


    private void updateDragState(boolean cancelled) {
        this.dragCancelled=cancelled;
        setDragTip(dragCancelled);

        if (dragCancelled) {
            mainLayout.setVisibility(INVISIBLE);
            revokeLayout.setVisibility(VISIBLE);
            stateIcon.setImageResource(R.mipmap.ic_full_record_off);
        } else {
            mainLayout.setVisibility(VISIBLE);
            revokeLayout.setVisibility(INVISIBLE);
            stateIcon.setImageResource(R.mipmap.ic_full_record_on);
        }

    }

    private void setDragTip(boolean cancelled) {
        dragTipText.setText(cancelled? getResources().getString(R.string.full_record_drag_tip_cancle):getResources().getString(R.string.full_dialog_record_drag_tip));
    }

    private void moveStateIcon(float x, float y) {
        // Centers the icon on the finger horizontally and puts the finger 70% of the way down it;
        // for example, a 100 px tall drawable at y 500 gets its top at 430.
        stateIcon.setX(x - stateIcon.getDrawable().getIntrinsicWidth() / 2);
        stateIcon.setY((float) (y -stateIcon.getDrawable().getIntrinsicHeight()*0.7));
    }



    @Override
    public void onDeliverTouch(MotionEvent event, View target, boolean actionCancel) {
        dispatchDragEvent( event,  target,actionCancel);
    }

    private void dispatchDragEvent(MotionEvent event, View target, boolean actionCancel) {
        com.f.a.a_2.a("FullDragView","target.hashCode() ="+target.hashCode()+",hashCode="+touchTargetHash);
        // While a target is latched, events from any other view are ignored.
        if (touchTargetHash == 0 || target.hashCode() == touchTargetHash) {
            touchTargetHash = target.hashCode();
            final int action = event.getAction();
            trackVelocity(event);
            final VelocityTracker velocityTracker = this.velocityTracker;
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    // Raw screen coordinates keep positions consistent whichever view delivered
                    // the event.
                    float x = event.getRawX();
                    float y = event.getRawY();

                    initialMotionX=downX = x;
                    initialMotionY=lastY = y;
                    moveStateIcon(x, y);
                    upHandled = false;
                    com.f.a.a_2.a("FullDragView","ACTION_DOWN -->  mInitialMotionX="+initialMotionX+",mInitialMotionY="+initialMotionY);
                    break;
                }

                case MotionEvent.ACTION_MOVE: {

                    int pointerId = event.getPointerId(0);
                    float x = event.getRawX();
                    float y = event.getRawY();
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);

                    float y0 = lastY;
                    lastY = y;
                    // In full-screen mode, a downward step of more than 20 px since the last MOVE
                    // moves the reference down to the finger. For example, going from 800 to 830
                    // makes 830 the new point to rise from.
                    if(lastY>y0+20 && 1==mode){
                        initialMotionY=lastY;
                    }

                    moveStateIcon(x, y);

                    // Checked on every move, so sliding back down brings back the send state; for
                    // example, reference 800, threshold 150 px and y 640 give 160 ≥ 150, which
                    // means cancel.
                    boolean showRedCancel=initialMotionY-y>=cancelThreshold;
                    com.f.a.a_2.a("FullDragView","ACTION_MOVE -->  mode="+mode+",showRedCancel="+showRedCancel+",mInitialMotionY="+initialMotionY+",y="+ y+",thresholdDistance="+cancelThreshold);
                    updateDragState(showRedCancel);

                    break;
                }

                case MotionEvent.ACTION_CANCEL:
                    com.f.a.a_2.a("FullDragView","ACTION_CANCEL -->  mInitialMotionX="+initialMotionX+",mInitialMotionY="+initialMotionY);
                    // Only deliveries flagged actionCancel end the drag and notify the listener;
                    // other CANCELs just release the latch.
                    if (actionCancel) {
                        finishDrag();
                    }
                    // Clearing the latch lets any view claim the next gesture.
                    touchTargetHash = 0;
                    break;
                case MotionEvent.ACTION_UP: {
                    com.f.a.a_2.a("FullDragView","ACTION_UP -->  mInitialMotionX="+initialMotionX+",mInitialMotionY="+initialMotionY);

                    if (actionCancel) {
                        finishDrag();
                    }
                    touchTargetHash = 0;
                    break;
                }
            }
        }
    }

    public void showDragView(){
        if(mode==1){
            // Only in mode 1, the icon is shown at the recorded DOWN point after 100 ms, once the
            // view is visible.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    stateIcon.setVisibility(VISIBLE);
                    moveStateIcon(initialMotionX, initialMotionY);

                }
            }, 100L);
        }

        setVisibility(VISIBLE);
        com.f.a.a_2.a("FullDragView","update -->  mode="+mode+",mInitialMotionX="+initialMotionX+",mInitialMotionY="+initialMotionY);
    }
    /**
     * The tracker is obtained lazily because reset releases it after each drag.
     */
    private void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }

        velocityTracker.addMovement(event);
    }

    private void releaseVelocityTracker() {
        if(velocityTracker != null){
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
    public void setSendOrCancleListener(SendOrCancelListener sendOrCancelListener) {
        this.sendOrCancelListener = sendOrCancelListener;
    }

    public interface SendOrCancelListener{
        /**
         * true means send, false means cancel.
         */
        void onCancelChanged(boolean sendOrCancel);
    }

    public  void setMode(int mode) {
        com.f.a.a_2.a("FullDragView","setMode() --> this.mode="+this.mode+" mode="+mode);

        // Rebuilds only on a real change: old children are removed and inflateLayout re-binds
        // every view field to the new layout.
        if(this.mode!=mode){
            removeAllViews();
            this.mode = mode;
            inflateLayout(getContext());

        }
    }
}
