/*
 * Requests a playable video URL through VideoDataLoader after posting the play time. Results reach
 * the Handler through VideoUrlCallback.
 */
package com.main.disk.video.loader;

import android.os.Handler;

import com.main.disk.video.business.VideoDataLoader;
import com.main.disk.video.event.PlayTimeEvent;
import com.oblefen.androidclient.g.a.ResultCallback;

public class VideoUrlLoader {

    /**
     * Package-private so VideoUrlCallback can post to it.
     */
    Handler handler;
    private VideoDataLoader request = new VideoDataLoader();

    public VideoUrlLoader(Handler handler) {
        this.handler = handler;
    }

    public void loadVideoUrl(int definition, String pc, int play_time, boolean playCache) {

        // The play time event is posted before the request starts.
        PlayTimeEvent.post(pc, play_time);
        request.loadData(callback, definition, pc, play_time, playCache);
    }

    private ResultCallback callback = new VideoUrlCallback(this);
}
