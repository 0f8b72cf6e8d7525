/*
 * Shows the subtitle for the current playback second by polling the player every 500 ms through a
 * handler loop. startUpdating queues message 1, and handleMessage refreshes the text and queues
 * the next one, so the loop runs until stopUpdating removes the pending message.
 */
package com.main.disk.video.smallwindow;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import com.main.disk.video.widget.MediaPlayerControl;

import java.util.Map;

public class SrtTextView extends TextView {

    private Handler handler = new SrtTextHandler(this);
    MediaPlayerControl mediaPlayer;
    private Map<Integer, String> subtitles;

    public void setMediaPlayer(MediaPlayerControl mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public SrtTextView(Context context) {
        this(context, null);
    }

    public SrtTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setSrts(Map<Integer, String> subtitles) {
        this.subtitles = subtitles;
    }

    // message 1 refreshes the subtitle every 500 ms
    public void startUpdating() {
        // The hasMessages check keeps at most one refresh pending, so repeated calls don't speed
        // up the loop.
        if (!handler.hasMessages(1)) {
            handler.sendEmptyMessageDelayed(1, 500);
        }
    }

    public void stopUpdating() {
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
    }

    /** Clears the shown text and restarts the refresh loop, e.g. when a new video is prepared. */
    public void reset() {
        stopUpdating();
        setText("");
        startUpdating();
    }

    public void release() {
        stopUpdating();
        if (subtitles != null) {
            // This clears the same map that was passed to setSrts, so any other holder of it sees
            // it emptied.
            subtitles.clear();
            subtitles = null;
        }
    }

    final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                updateSubtitle();
                startUpdating();
                break;
        }
    }

    private void updateSubtitle() {
        if (mediaPlayer == null || subtitles == null || subtitles.size() <= 0) {
            setVisibility(GONE);
            return;
        }

        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        // Keys are whole seconds, so 12,750 ms becomes 12. When no entry matches, the last line
        // shown stays on screen until another key is reached.
        final int currentTime = (int) (mediaPlayer.getCurrentPosition()/1000);
        if (subtitles.containsKey(currentTime)) {
            String showText = subtitles.get(currentTime);
            setText(Html.fromHtml(showText));
        }
    }


}
