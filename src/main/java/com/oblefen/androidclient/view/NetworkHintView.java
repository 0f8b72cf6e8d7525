/*
 * Shows a banner while the network is unavailable and hides it otherwise. Each change of
 * visibility is posted on the default EventBus as a NetworkStateEvent, true when the banner
 * appears. While the view is attached, a receiver handles connectivity changes and a reset
 * broadcast. While the network is down, a TIE_CHECK message re-checks every 5 seconds through
 * refreshCheck until the network is available. Clicking opens system settings and sends the reset
 * broadcast, which restarts the 5-second wait.
 */
package com.oblefen.androidclient.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.main.world.message.event.NetworkStateEvent;

import de.greenrobot.event.EventBus;

import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.utils.ClickUtils;
import com.main.common.utils.NetworkUtils;

/**
 * 网络不可用时提示
 */
public class NetworkHintView extends FrameLayout {
    private Context context;
    /**
     * 5000 while a check is scheduled and 0 after stopCheck.
     */
    private long delayMillis = 0;
    private Handler handler;
    private NetworkChangeReceiver receiver;
    /**
     * The message code the handler dispatches to refreshCheck.
     */
    private static final int TIE_CHECK = 890;

    public NetworkHintView(Context context) {
        this(context, null);
    }

    public NetworkHintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetworkHintView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        this.handler = new NetworkHintHandler(this);

        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        this.setPadding(ClickUtils.dip2px(context, 16), 0, 0, 0);
        this.setBackgroundColor(0xffffeeee);

        TextView textView = new TextView(context);
        textView.setText(R.string.check_current_network_prompt);
        textView.setTextColor(context.getResources().getColor(R.color.red));
        textView.setTextSize(13f);
        textView.setGravity(Gravity.LEFT);

        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, dm);
        textView.setPadding(0, padding, 0, padding);


        Drawable drawable = context.getResources().getDrawable(R.mipmap.task_network_exception);
        textView.setCompoundDrawablePadding(ClickUtils.dip2px(context,12));
        // setCompoundDrawables draws with the bounds as given, so they must be set first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
        // This second padding call overrides the 12dp set above, so the gap is 8dp.
        textView.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, dm));
        LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.LEFT;
        addView(textView, params);

        setOnClickListener(v -> {
            try {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
                // If this view's receiver is registered, the broadcast comes back to
                // onResetRequested and restarts the check.
                context.sendBroadcast(new Intent("com.melverel.cloudoffice.reset_network_check"));
            } catch (Exception e) {
            }

        });

        // The view starts VISIBLE, so with no network nothing is posted here; with a network it
        // goes GONE and posts false.
        updateNetworkState();

        receiver = new NetworkChangeReceiver();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered while attached; onDetachedFromWindow unregisters it.
        if (receiver != null) {
            // The registered flag keeps repeated attaches from registering the receiver twice.
            receiver.register();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (receiver != null) {
            receiver.unregister();
        }

        // Removes any pending TIE_CHECK, so refreshCheck does not run after detach.
        stopCheck();
    }

    private void restartCheck() {
        // Stopping first leaves at most one TIE_CHECK pending.
        stopCheck();
        startCheck();
    }

    private void stopCheck() {
        if (handler.hasMessages(TIE_CHECK)) {
            handler.removeMessages(TIE_CHECK);
        }
        delayMillis = 0;
    }

    private void startCheck() {
        delayMillis = 5000;
        handler.sendEmptyMessageDelayed(TIE_CHECK, delayMillis);
    }

    private boolean updateNetworkState() {
        boolean isAvailable = NetworkUtils.isNetworkAvailable(getContext());

        updateVisibility(isAvailable);

        return isAvailable;
    }

    private void updateVisibility(boolean isAvailable) {
        // Events are posted only when the visibility actually changes, so repeated checks in the
        // same state post nothing.
        if (isAvailable) {// 隐藏网络不可用提示
            if (getVisibility() != GONE) {
                setVisibility(GONE);
                NetworkStateEvent stateEvent = new NetworkStateEvent(false);
                EventBus.getDefault().post(stateEvent);
            }
        } else {// 显示网络不可用提示
            if (getVisibility() != VISIBLE) {
                setVisibility(VISIBLE);
                EventBus.getDefault().post(new NetworkStateEvent(true));
            }
        }

    }

    private class NetworkChangeReceiver extends BroadcastReceiver {

        private boolean registered = false;

        public void register() {
            if (!registered) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                filter.addAction("com.melverel.cloudoffice.reset_network_check");
                context.registerReceiver(this, filter);
                registered = true;
            }
        }

        public void unregister() {
            if (registered) {
                context.unregisterReceiver(this);
                registered = false;
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                onNetworkChanged();
            } else if ("com.melverel.cloudoffice.reset_network_check".equals(intent.getAction())) {
                onResetRequested();
            }
        }

    }

    private void onNetworkChanged() {
        boolean available = updateNetworkState();
        if (available) {
            stopCheck();
        } else {
            // A connectivity change while offline resets the 5-second wait instead of adding a
            // second pending message.
            restartCheck();
        }
    }

    private void onResetRequested() {
        restartCheck();
    }

    /**
     * Runs from the TIE_CHECK just delivered, so it schedules the next check directly without
     * stopping first, which gives one poll every 5 seconds while offline.
     */
    private void refreshCheck() {
        boolean available = updateNetworkState();
        if (available) {
            stopCheck();
        } else {
            startCheck();
        }
    }

    /**
     * A static nested class holds no implicit reference to the view; the view is passed to the
     * base constructor instead.
     */
    static class NetworkHintHandler extends BaseHandler {

        public NetworkHintHandler(NetworkHintView target) {
            super(target);
        }

        @Override
        public void handleMessageProcess(Message msg, Object target) {
            processMessage(msg, (NetworkHintView) target);
        }

        public void processMessage(Message msg, NetworkHintView target) {
            switch (msg.what) {
                case TIE_CHECK:
                    target.refreshCheck();
                    break;
                default:
                    // Other message codes are ignored.
                    break;
            }
        }


    }

}
