/*
 * Builds and opens the video player screen. Callers chain the setters in any order, then call
 * start. Each setter returns this. start copies every field into one Bundle of intent extras and
 * starts VideoPlayerActivity from the stored context. A field that was never set is sent as its
 * default: null, 0 or false.
 */
package com.main.common.component.shot.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melverel.shot.activity.VideoPlayerActivity;
import com.melverel.shot.model.MediaRecorderConfig;

public class ShotVideoPlayerLauncher {

    private Context context;
    private String signature;
    private String path;
    private MediaRecorderConfig mediaRecorderConfig;
    private int totalTime;
    private boolean fixedSize; //是否固定大小


    public ShotVideoPlayerLauncher(Context context) {
        this.context = context;
    }

    public ShotVideoPlayerLauncher setFixedSize(boolean fixedSize) {
        this.fixedSize = fixedSize;
        return this;
    }

    public ShotVideoPlayerLauncher setSignature(String signature) {
        this.signature = signature;
        return this;
    }

    public ShotVideoPlayerLauncher setPath(String path) {
        this.path = path;
        return this;
    }

    public ShotVideoPlayerLauncher setRecorderConfig(MediaRecorderConfig config) {
        this.mediaRecorderConfig = config;
        return this;
    }

    public ShotVideoPlayerLauncher setTotalTime(int totalTime) {
        this.totalTime = totalTime;
        return this;
    }

    /**
     * Extras are read back by key, so these key strings must match the ones the player reads. The
     * recorder config is passed as a Parcelable.
     */
    public void start() {
        Bundle bundle = new Bundle();
        bundle.putString("signature", signature);
        bundle.putString("path", path);
        bundle.putParcelable("media_recorder_config_key", mediaRecorderConfig);
        bundle.putInt("media_recorder_total_time_key", totalTime);
        bundle.putBoolean("media_recorder_fixed_size_key", fixedSize);

        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

}
