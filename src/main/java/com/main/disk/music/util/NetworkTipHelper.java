package com.main.disk.music.util;

import android.content.Context;

import com.main.disk.music.activity.MusicNetworkTipActivity;

import de.greenrobot.event.EventBus;

/**
 * Shows the mobile-network tip (MusicNetworkTipActivity) and hands the user's answer, which comes
 * back as a MusicEvent of the same tip type, to the listener once.
 */
public class NetworkTipHelper {

    private final Context context;
    private int tipType;
    private NetworkTipCallback listener;

    public NetworkTipHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setTipType(int tipType) {
        this.tipType = tipType;
    }

    public void setListener(NetworkTipCallback listener) {
        this.listener = listener;
    }

    public void showTip() {
        register();
        MusicNetworkTipActivity.launch(context, tipType);
    }

    public void showTipWithType(int from) {
        register();
        MusicNetworkTipActivity.launch(context, tipType, from);
    }

    private void register() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void onEventMainThread(MusicEvent event) {
        if (event == null || event.getType() != tipType) {
            return;
        }
        EventBus.getDefault().unregister(this);
        if (listener == null) {
            return;
        }
        if (event.isAllowed()) {
            listener.onAllowed(tipType);
        } else {
            listener.onDenied(tipType);
        }
    }
}
