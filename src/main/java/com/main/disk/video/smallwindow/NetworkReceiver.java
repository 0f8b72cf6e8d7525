/*
 * Watches connectivity broadcasts while the small window runs; the service registers it on
 * creation and unregisters it on destruction. On mobile data it pauses a remote, unfinished video,
 * shows the tip and disables fast scrolling. On Wi-Fi it hides the tip and re-enables fast scroll.
 * On disconnection it closes the window for remote videos. It writes mobileNetworkPaused, which
 * FastSeekUiListener and PlayerInfoListener also read.
 */
package com.main.disk.video.smallwindow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.View;

import com.common.log.Logger;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.DiskApplication;

class NetworkReceiver extends BroadcastReceiver {
    /**
     * Keeps register and unregister idempotent; Android's unregisterReceiver throws for a receiver
     * that is not registered.
     */
    private boolean registered = false;
    final VideoSwPlayService service;

    NetworkReceiver(VideoSwPlayService service) {
        this.service = service;
    }

    public void register() {
        if (!registered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            service.registerReceiver(this, intentFilter);
            registered = true;
        }
    }

    public void unregister() {
        if (registered) {
            service.unregisterReceiver(this);
            registered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast can arrive after register() in onCreate but before onStartCommand, while
        // videoInfo and the views are still null. The catch prints such exceptions so the receiver
        // does not crash the service.
        try {
            Logger.log("VideoSwPlayService", "网络连接发生变化");
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                if (NetworkUtils.isConnected(context)) {
                    if (!NetworkUtils.isWifi(context)) {
                        Logger.log("VideoSwPlayService", "移动网络");
                        if (!service.videoInfo.isLocal() && !service.videoInfo.isFinished()) {
                            service.mobileNetworkPaused = true;
                            service.mobileNetworkTip.setVisibility(View.VISIBLE);
                            service.videoView.pause();
                            // Marking the pause as user-made means ForegroundListener will not
                            // auto-resume it when the screen is unlocked.
                            service.mediaController.pauseByUser();
                            service.mediaController.setFastScrollEnable(false);
                        }
                    } else {
                        // Nothing here restarts playback after a mobile-data pause.
                        service.mobileNetworkTip.setVisibility(View.GONE);
                        service.mobileNetworkPaused = false;
                        service.mediaController.setFastScrollEnable(true);
                    }
                } else {
                    // Local playback continues while offline; only remote videos close the window.
                    if (!service.videoInfo.isLocal()) {
                        Logger.log("VideoSwPlayService", "网络断开连接");
                        ToastUtils.showNetworkError(DiskApplication.getInstance());
                        VideoSwPlayService.stopSmallWindow();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
