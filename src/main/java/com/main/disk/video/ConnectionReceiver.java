/*
 * Listens for connectivity and battery broadcasts for the player activity, writing that activity's
 * fields and calling its playback methods. Constructing an instance registers it, so each instance
 * needs one later unregister call. Battery intents refresh the stored battery fraction and the
 * on-screen info. Connectivity intents resume on Wi-Fi, may pause and prompt on another network,
 * and pause streamed playback when offline. The networkPaused, errorShown and ringing flags are
 * shared with the activity.
 */
package com.main.disk.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.network.SettingUtil;

class ConnectionReceiver extends BroadcastReceiver {
    final VideoVitamioPlayActivity activity;

    public ConnectionReceiver(VideoVitamioPlayActivity videoVitamioPlayActivity) {
        this.activity = videoVitamioPlayActivity;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        videoVitamioPlayActivity.registerReceiver(this, intentFilter);
    }

    /**
     * Android throws IllegalArgumentException for a receiver that is not registered, so call this
     * once per constructed instance.
     */
    public void unregister() {
        this.activity.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            int intExtra = intent.getIntExtra("level", -1);
            int intExtra2 = intent.getIntExtra("scale", -1);
            // Both extras default to -1 when absent, and the fraction is updated only if both
            // arrived, e.g. level 45 and scale 100 give 0.45.
            if (!(intExtra == -1 || intExtra2 == -1)) {
                this.activity.batteryFraction = ((float) intExtra) / ((float) intExtra2);
            }
            // Runs even without the extras, reusing the last stored fraction; the long duration is
            // narrowed to int.
            this.activity.updateSystemInfo((int) this.activity.videoView.getDuration(), false);
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            try {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    if (NetworkUtils.isWifiAvailable(context)) {
                        if (this.activity.networkPaused) {
                            this.activity.networkPaused = false;
                        }
                        // The flag is set to true here and never cleared in this class, so later
                        // Wi-Fi events skip message 0 unless the activity resets it.
                        if (!this.activity.errorShown) {
                            this.activity.handler.sendEmptyMessage(0);
                            this.activity.errorShown = true;
                        }
                        this.activity.hideNetworkFragment();
                        // Resumes from the current position only if the video is not already
                        // playing, no call is ringing and no fragment is visible.
                        if (!this.activity.videoView.isPlaying() && !this.activity.ringing && !this.activity.getVisibleFragment()) {
                            this.activity.seekEvent(this.activity.videoView.getCurrentPosition());
                            this.activity.startPlayback();
                        }
                    } else if (!this.activity.isLocalPlay()
                            && SettingUtil.getInstance2().isMobileLoadAllowed()
                            && !this.activity.playController.getVideoInfo().isOnline()) {
                        // on a mobile network, stop and ask before streaming further
                        this.activity.networkPaused = true;
                        this.activity.pausePlayback();
                        this.activity.showNetworkFragment();
                    }
                } else if (!this.activity.isLocalPlay()) {
                    ToastUtils.showNetworkError(DiskApplication.getInstance());
                    this.activity.pausePlayback();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
