/*
 * A banner that appears while no network is available and hides once one is, posting a ToggleState
 * event whenever it changes between shown and hidden. setup builds a grey bar with a hint label,
 * which carries an icon when that drawable loads, and a trailing arrow. It then checks
 * connectivity once and creates a NetworkChangeReceiver, which is registered on attach and
 * unregistered on detach. The package-private hooks onNetworkStateChanged, refreshTimer and
 * onNetworkCheck re-check connectivity and queue or cancel a 5-second message 890 on
 * NetworkHintHandler. Tapping the bar opens the system settings and sends a reset broadcast.
 */
package com.main.common.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.R;

import com.main.common.component.shot.device.DensityUtils;
import de.greenrobot.event.EventBus;

/**
 * 网络未连接提示控件
 */
public class NetworkHintView extends FrameLayout {
    /**
     * Kept by setup and used for the reset broadcast and for the label's padding conversion.
     */
    Context context;
    private NetworkChangeReceiver networkMonitor;
    /**
     * Receives the delayed message 890 queued by startTimer, so setup must create it before
     * checkNetworkConnected or any timer method runs.
     */
    private Handler handler;
    /**
     * Holds 5000 while a message has been queued by startTimer and 0 after stopTimer; it only
     * feeds the delay passed to sendEmptyMessageDelayed.
     */
    private long hideDelayMillis;

    public NetworkHintView(Context context) {
        this(context, null);
    }

    public NetworkHintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetworkHintView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In the layout editor preview setup is skipped, so no children, handler or receiver
        // exist.
        if (isInEditMode()) {
            return;
        }
        setup(context);
    }

    private void setup(Context context) {
        this.context = context;

        handler = new NetworkHintHandler(this);

        // Padding is 20dp on the left and 25dp on the right, with no vertical padding on the bar
        // itself.
        setPadding(DensityUtils.dp2px(getContext(), 20.0F),
                0,
                DensityUtils.dp2px(getContext(), 25.0F),
                0);
        setBackgroundColor(0xFF8D949A);

        TextView hintView = new TextView(context);
        hintView.setText(R.string.network_tips);
        hintView.setTextColor(0xFFFDFEFE);
        hintView.setTextSize(14);
        hintView.setPadding(0, DensityUtils.dp2px(this.context, 8.0F), 0,
                DensityUtils.dp2px(this.context, 8.0F));

        // getDrawable can return null, so the icon is only attached when it loads; setBounds is
        // required because setCompoundDrawables draws with the drawable's current bounds.
        final Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.no_network);

        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            hintView.setCompoundDrawablePadding(DensityUtils.dp2px(getContext(), 8.0F));
            hintView.setCompoundDrawables(drawable, null, null, null);
        }

        LayoutParams hintViewLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        hintViewLP.gravity = Gravity.START;

        addView(hintView, hintViewLP);

        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.home_arrow_white);
        LayoutParams imgLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imgLP.gravity = Gravity.CENTER_VERTICAL | Gravity.END;
        addView(imageView, imgLP);

        setOnClickListener(this::openNetworkSettings);

        // A new view starts VISIBLE, so a connected device hides it at once and posts
        // ToggleState(false), while a disconnected one keeps it visible and posts nothing.
        checkNetworkConnected();

        // Created after the first check, but it is only registered once the view is attached.
        networkMonitor = new NetworkChangeReceiver(this);

    }


    /**
     * NEW_TASK is added because the context may not be an Activity; if startActivity throws, the
     * exception is swallowed and the reset broadcast below is not sent.
     */
    private void openNetworkSettings(View view) {
        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);

            context.sendBroadcast(new Intent("com.oblefen.androidclient.reset_network_check"));
        } catch (Exception e) {

        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // networkMonitor is null when the constructor ran in edit mode.
        if (networkMonitor != null) {
            networkMonitor.register();
        }
    }

    /**
     * Unregistering here pairs with the registration in onAttachedToWindow; the timer is stopped
     * too so no message reaches a detached view.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (networkMonitor != null) {
            networkMonitor.unregister();
        }
        stopTimer();
    }

    /**
     * Removing any queued 890 first leaves one fresh 5-second message in place of the old one.
     */
    private void restartTimer() {
        stopTimer();
        startTimer();
    }

    private void stopTimer() {
        if (handler.hasMessages(890)) {
            handler.removeMessages(890);
        }
        hideDelayMillis = 0;
    }

    private void startTimer() {
        hideDelayMillis = 5 * 1000;
        handler.sendEmptyMessageDelayed(890, hideDelayMillis);
    }

    /**
     * 判断网络连接，并刷新UI
     *
     * @return 网络是否可用
     */
    private boolean checkNetworkConnected() {
        boolean connected = NetworkUtils.isNetworkAvailable(getContext());
        updateVisibility(connected);
        return connected;
    }

    /**
     * Events are posted only when the visibility actually changes; a view that is already GONE and
     * sees connected again posts nothing, and an INVISIBLE view is moved to either state.
     */
    private void updateVisibility(boolean connected) {
        if (connected) {
            if (getVisibility() != GONE) {
                this.setVisibility(GONE);
                ToggleState event = new ToggleState(false);
                EventBus.getDefault().post(event);
            }
        } else {
            if (getVisibility() != VISIBLE) {
                setVisibility(VISIBLE);
                EventBus.getDefault().post(new ToggleState(true));
            }
        }
    }

    /**
     * Connected cancels the timer; disconnected replaces any queued message with a new 5-second
     * one.
     */
    final void onNetworkStateChanged() {
        boolean connected = checkNetworkConnected();
        if (connected) {
            stopTimer();
        } else {
            restartTimer();
        }
    }

    /**
     * Restarts the 5-second timer whatever the current connectivity.
     */
    final void refreshTimer() {
        restartTimer();
    }

    /**
     * Unlike onNetworkStateChanged, a disconnected result queues another 890 without removing one
     * already pending.
     */
    final void onNetworkCheck() {
        if (checkNetworkConnected()) {
            stopTimer();
        } else {
            startTimer();
        }
    }

}
