/*
 * An overlay that follows a gesture forwarded to it through passTouchEvent, rather than touches on
 * the view itself. It measures how far the finger has moved up from where it went down. Moving up
 * by at least 50dp turns on the cancel state, and the "let go" tip replaces the hint. On finger-up
 * or cancel it reports send or cancel to the listener once and then hides itself. showCancelTip
 * shows a "move up" hint that a two-second Rx timer hides again; each tip change unsubscribes any
 * pending timer first.
 */
package com.melverel.shot.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.main.common.component.shot.device.DensityUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class FullDragView extends RelativeLayout implements TouchEventListener {
    private float lastY;
    private float downY;
    /**
     * 50dp in pixels, so on a screen with density 3 this is 150px.
     */
    private int dragDistance;
    private int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    /**
     * Keeps finishDrag from reporting twice, for example when an UP is followed by a CANCEL; a new
     * ACTION_DOWN sets it back to false.
     */
    private boolean finished;
    private SendOrCancelListener sendOrCancelListener;
    /**
     * True while the finger is at least dragDistance above the down point; updateCancelState
     * compares against it, so tip views change only when the state changes.
     */
    private boolean cancelState;

    private TextView cancelView;
    private Subscription timerSubscription;
    DragTipListener dragTipListener;

    public interface SendOrCancelListener {
        void onSendOrCancel(boolean send);
    }

    public interface DragTipListener {
        void onDragTipChanged(boolean show);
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
        // In the layout editor nothing is set up, and cancelView stays null.
        if (isInEditMode()) return;

        dragDistance = DensityUtils.dpToPx(context, 50.0F);
        maxFlingVelocity = ViewConfiguration.getMaximumFlingVelocity();
        initView(context);
    }

    private void initView(Context context) {
        // The layout is inflated without a parent, so the match-parent params given to addView
        // decide its size.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_of_full_drag, null);
        addView(contentView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        setAlpha(0.97f);
        cancelView = (TextView) contentView.findViewById(R.id.cancel);
    }

    @Override
    public void passTouchEvent(MotionEvent event) {
        Log.i("FullDragView", "passTouchEvent");
        dispatchTouch(event);

    }

    /**
     * The tracker is created lazily and cleared before each event is added, so it holds only the
     * current event; releaseVelocityTracker sets it back to null, and a new one is obtained on the
     * next event.
     */
    private void recordVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }else{
            velocityTracker.clear();
        }
        velocityTracker.addMovement(event);
    }

    private void dispatchTouch(MotionEvent event) {
        final int action = event.getAction();
        recordVelocity(event);
        final VelocityTracker velocityTracker = this.velocityTracker;
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                final float x = event.getRawX();
                final float y = event.getRawY();
                downY = y;
                lastY = downY;
                finished = false;
                break;
            }case MotionEvent.ACTION_MOVE:{
                final float y = event.getRawY();
                // Computes velocity in pixels per 1000 ms, capped at the platform's maximum fling
                // velocity.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                lastY = y;
                // Raw screen coordinates are used, so the view's own position has no effect. With
                // the down point at y=800 and dragDistance 150, moving to 650 gives 150, which
                // turns cancel on; moving to 700 gives 100, which turns it off.
                if (downY - lastY >= dragDistance) {
                    //show
                    updateCancelState(true);
                }else {
                    //hide
                    updateCancelState(false);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                finishDrag();
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                finishDrag();
                break;
        }
    }

    private void finishDrag() {
        if (!finished) {
            finished = true;
            if (sendOrCancelListener != null) {
                // Reports true (send) unless the finger was released in the cancel zone.
                sendOrCancelListener.onSendOrCancel(cancelState ? false : true);
            }
            // hide() sets cancelState back to false, frees the tracker and sets the view to GONE;
            // show() must be called to make it visible again.
            hide();
        }
    }

    public void setSendOrCancleListener(SendOrCancelListener sendOrCancelListener) {
        this.sendOrCancelListener = sendOrCancelListener;
    }



    /**
     * The views and the listener are touched only on a real change. cancelView is made visible
     * first, and setDragTip then hides it again when moving to the non-cancel state.
     */
    public void updateCancelState(boolean cancel) {
        if (this.cancelState != cancel) {
                cancelView.setVisibility(VISIBLE);
            setDragTip(cancel);
        }
        cancelState = cancel;
    }

    public void showCancelTip(){
        // Unsubscribing the older timer keeps it from hiding the tip that is about to be shown.
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }
        cancelView.setVisibility(View.VISIBLE);
        cancelView.setBackgroundResource(R.drawable.shape_shot_cancel_move_up_bg);
        cancelView.setText(getResources().getString(R.string.move_up_to_cancel));
        // hide the tip again after two seconds
        timerSubscription = Observable.timer(2000L, TimeUnit.MILLISECONDS,AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long aLong) {
                cancelView.setVisibility(View.GONE);
            }
        });
        // Once this is false, a later move below the threshold does not call setDragTip, so the
        // "move up" hint stays until its timer fires.
        cancelState =false;
    }

    public void hideCancelTip(){
        cancelView.setVisibility(View.GONE);
    }

    public void setDragTip(boolean show) {
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }

        if (show){
            cancelView.setBackgroundResource(R.drawable.shape_shot_cancel_let_go_bg);
            cancelView.setText(getResources().getString(R.string.let_go_to_cancel));
        }else {
            cancelView.setVisibility(View.GONE);
        }
        // The listener hears of every tip change that setDragTip makes.
        if (dragTipListener != null)
            dragTipListener.onDragTipChanged(show);
    }

    public void hide() {
        updateCancelState(false);
        releaseVelocityTracker();
        setVisibility(View.GONE);
    }

    public void show(){
        setVisibility(View.VISIBLE);
    }

    /**
     * The tracker is returned to the system pool and the field nulled, so it is not used after
     * recycling.
     */
    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public void setFullDragViewListener(DragTipListener dragTipListener) {
        this.dragTipListener = dragTipListener;
    }
}
