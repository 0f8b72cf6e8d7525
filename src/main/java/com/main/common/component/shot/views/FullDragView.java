/*
 * Overlay that receives touch events through passTouchEvent and decides, on release, how a
 * recording gesture ends. Dragging up at least 50 dp from the down point enters the cancel state,
 * which swaps the tip and notifies the DragCancelListener. Lifting or cancelling reports once to
 * the SendOrCancelListener, then resets and hides the view. startCountdown shows a "move up" tip
 * that an Rx timer hides after two seconds, and any change of drag state stops that timer. The
 * velocity tracker is obtained lazily and recycled on reset.
 */
package com.main.common.component.shot.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.main.common.utils.AppUtils;
import com.oblefen.androidclient.R;

import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 随着手指移动是否可以取消录制视频的 View
 */
public class FullDragView extends RelativeLayout implements TouchDeliverListener
{
    private float downY;

    private SendOrCancelListener sendOrCancelListener;

    TextView tipView;

    private int dragThreshold;
    private int maxFlingVelocity;
    private boolean cancelled;
    private boolean finished;

    DragCancelListener cancelListener;


    private float lastY;

    private VelocityTracker velocityTracker;
    private Subscription timeoutSubscription;

    public FullDragView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public FullDragView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context)
    {
        if (isInEditMode()) return;

        // The drag distance needed to enter the cancel state, converted from 50 dp to pixels.
        dragThreshold = AppUtils.dpToPx(context, 50.0F);
        maxFlingVelocity = ViewConfiguration.getMaximumFlingVelocity();

        inflateView(context);
    }

    private void inflateView(Context context)
    {
        // Inflated without a parent and then added with explicit MATCH_PARENT params, because a
        // parentless inflate drops the layout root's own params.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_of_full_drag, null);
        addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        setAlpha(0.97f);


        tipView = (TextView) view.findViewById(R.id.cancel);
    }


    @Override
    public void passTouchEvent(MotionEvent event)
    {

        com.common.log.Logger.c("bin", "passTouchEvent");

        handleTouch(event);
    }

    private void trackVelocity(MotionEvent ev)
    {
        // The tracker is cleared on every event, so it only ever holds the current movement.
        if (velocityTracker == null)
            velocityTracker = VelocityTracker.obtain();
        else
            velocityTracker.clear();
        velocityTracker.addMovement(ev);
    }

    private void handleTouch(MotionEvent event)
    {
        int what = event.getAction();
        trackVelocity(event);
        VelocityTracker velocityTracker = this.velocityTracker;

        switch (what)
        {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates stay consistent even though the events come from another
                // view's dispatch.
                downY = event.getRawY();
                lastY = downY;
                finished = false;

                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getRawY();
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                // Positive when the finger is above the down point. For example, down at 800 and
                // now at 650 gives 150 px, which enters the cancel state if the threshold is 150
                // px (50 dp at 3x density). Sliding back below the threshold leaves the cancel
                // state.
                float yd = downY - y;

                lastY = y;

                if (yd >= dragThreshold)
                {
                    setCancelState(true);
                } else
                {
                    setCancelState(false);
                }

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                sendOrCancel();
                break;
        }

    }

    private void sendOrCancel()
    {
        // Guards against reporting twice for one gesture, e.g. an UP followed by a CANCEL. The
        // flag is cleared again on ACTION_DOWN.
        if (finished)
        {
            return;
        }

        finished = true;

        if (sendOrCancelListener != null)
        {
            // Passes true when the finger was outside the cancel zone at release, and false when
            // it was inside.
            boolean isCancel = !cancelled;
            sendOrCancelListener.onSendOrCancel(isCancel);
        }

        // reset hides the view and recycles the tracker, so the next gesture obtains a fresh one.
        reset();
    }

    public void setSendOrCancleListener(SendOrCancelListener sendOrCancelListener)
    {
        this.sendOrCancelListener = sendOrCancelListener;
    }


    public void setCancelState(boolean state)
    {
        // Work is done only when the state flips, so the tip and listener fire once per threshold
        // crossing rather than on every move.
        if (cancelled != state)
        {
            tipView.setVisibility(View.VISIBLE);
            setDragTip(state);
        }

        cancelled = state;
    }

    public void startCountdown()
    {

        // A still-pending timer from an earlier call is stopped so it cannot hide this new tip
        // early.
        if (timeoutSubscription != null && !timeoutSubscription.isUnsubscribed())
        {
            timeoutSubscription.unsubscribe();
        }
        tipView.setVisibility(View.VISIBLE);
        tipView.setBackgroundResource(R.drawable.shape_shot_cancel_move_up_bg);
        tipView.setText(getResources().getString(R.string.move_up_to_cancel));

        // hide the tip again after two seconds
        timeoutSubscription = rx.Observable.timer(2000L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>()
                {
                    @Override
                    public void onError(Throwable e)
                    {

                    }

                    @Override
                    public void onNext(Long aPeriod)
                    {
                        tipView.setVisibility(GONE);
                    }

                    @Override
                    public void onCompleted()
                    {

                    }
                });
        // Set directly rather than through setCancelState, so no tip change or listener call
        // happens here.
        cancelled = false;
    }

    public void hideTip()
    {
        tipView.setVisibility(GONE);
    }

    public void setDragTip(boolean dragStatus)
    {
        // Stops the two-second hide timer so it cannot hide the "let go" tip shown below.
        if (timeoutSubscription != null && !timeoutSubscription.isUnsubscribed())
        {
            timeoutSubscription.unsubscribe();
        }

        if (dragStatus)
        {
            tipView.setBackgroundResource(R.drawable.shape_shot_cancel_let_go_bg);
            tipView.setText(getResources().getString(R.string.let_go_to_cancel));
        } else
        {
            // Leaving the cancel zone hides the tip entirely rather than restoring the "move up"
            // text.
            tipView.setVisibility(GONE);
        }
        if (cancelListener != null)
        {
            cancelListener.onCancel(dragStatus);
        }
    }

    /**
     * 重置到未选中状态， 等待下次选中
     */
    public void reset()
    {
        // This only touches the tip and listener if the view was in the cancel state.
        setCancelState(false);
        releaseTracker();
        setVisibility(GONE);
    }


    public void show()
    {
        setVisibility(VISIBLE);
    }


    private void releaseTracker()
    {
        if (velocityTracker != null)
        {
            velocityTracker.clear();
            // The tracker goes back to the platform pool. It is nulled so trackVelocity obtains a
            // new one.
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public void setFullDragViewListener(DragCancelListener dragCancelListener)
    {
        this.cancelListener = dragCancelListener;
    }


}
