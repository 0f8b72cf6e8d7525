/*
 * Base activity that drives the resend countdown for a verification-code screen. onCreate reads
 * whether a code was already sent from the "has_send_message" extra and builds a CountDownTimer
 * from a resource interval. onPostCreate starts the timer right away when a code was sent;
 * otherwise a subclass calls startCountdown after sending. Each tick is forwarded as whole seconds
 * to onTick, and onCountdownStart runs once, either in onPostCreate or on the first tick.
 */
package com.main.partner.user.register.activity;

import android.os.Bundle;
import android.os.CountDownTimer;

import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.R;

public abstract class AbsValiCodeBaseActivity extends BaseActivity {

    boolean messageSent;
    protected CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageSent = getIntent().getBooleanExtra("has_send_message", false);
        initCountDownTimer();
    }

    private void initCountDownTimer() {
        int interval = getResources().getInteger(R.integer.validate_code_interval_time);
        // Interval is in milliseconds, with one tick per second.
        countDownTimer = new CountDownTimer(interval, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // When the screen opened before any code was sent, the first tick marks it sent
                // and fires onCountdownStart once; later ticks skip this.
                if (!messageSent) {
                    messageSent = true;
                    onCountdownStart();
                }
                // Seconds are truncated, e.g. 45800 ms left becomes 45.
                AbsValiCodeBaseActivity.this.onTick((int) (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                AbsValiCodeBaseActivity.this.onCountdownFinish();
            }
        };
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate runs after the subclass onCreate has set up its views, so onCountdownStart
        // can already reach them.
        if (messageSent) {
            onCountdownStart();
            startCountdown();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish callbacks into a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Requires onCreate to have run, since the timer is created there.
     */
    public void startCountdown() {
        countDownTimer.start();
    }

    protected boolean isMessageSent() {
        return messageSent;
    }

    protected abstract void onTick(int secondsUntilFinished);

    protected void onCountdownStart() {
    }

    protected abstract void onCountdownFinish();
}
