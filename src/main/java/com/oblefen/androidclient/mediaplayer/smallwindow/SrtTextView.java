/*
 * Shows timed subtitles over a video by polling the attached player's position and looking up HTML
 * text keyed by whole seconds. Polling runs on message 1, which re-arms itself every 500 ms
 * through dispatchMessage and startUpdates until stopUpdates removes it. The view starts hidden
 * and becomes visible only once both a player and a non-empty map are set.
 */
package com.oblefen.androidclient.mediaplayer.smallwindow;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import com.oblefen.androidclient.Base.BaseHandler;
import com.melverel.mediaplayer.widget.MediaController;

import java.util.Map;

public class SrtTextView extends TextView {

    MediaController.MediaControl player;

    private Map<Integer, String> srts;

    private Handler handler = new SrtHandler(this);

    public SrtTextView(Context context) {
        this(context, null);
    }

    public SrtTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setMediaPlayer(MediaController.MediaControl player) {
        this.player = player;
    }

    public void setSrts(Map<Integer, String> srt) {
        this.srts = srt;
    }

    /**
     * The hasMessages check keeps at most one pending poll, so repeated calls never stack parallel
     * loops.
     */
    public void startUpdates() {
        if (!handler.hasMessages(1)) {
            handler.sendEmptyMessageDelayed(1, 500);
        }
    }

    public void stopUpdates() {
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
    }

    /**
     * Stops polling, then empties and drops the map that was passed to setSrts, since the same
     * reference is held here.
     */
    public void release() {
        stopUpdates();
        if (srts != null) {
            srts.clear();
            srts = null;
        }
    }

    private static class SrtHandler extends BaseHandler {
        public SrtHandler(SrtTextView ref) {
            super(ref);
        }

        @Override
        public void handleMessageProcess(Message msg, Object ref) {
            // Casts the reference given to the constructor back to the view so the message runs on
            // it.
            forwardMessage(msg, (SrtTextView) ref);
        }

        public void forwardMessage(Message msg, SrtTextView ref) {
            ref.dispatchMessage(msg);
        }

    }

    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 1:
                updateSubtitle();
                startUpdates();
                break;
        }
    }

    private void updateSubtitle() {
        // With no player or an empty map the view is hidden each tick, so subtitles disappear if
        // the map is later cleared.
        if (player == null || srts == null || srts.size() <= 0) {
            setVisibility(GONE);
        } else {
            if (getVisibility() != VISIBLE) {
                setVisibility(VISIBLE);
            }
            long currentPosition = player.getCurrentPosition();
            // subtitles are keyed by whole seconds
            int current = (int) (currentPosition / 1000);
            // Seconds with no entry leave the previous text showing until a later key matches.
            if (srts.containsKey(current)) {
                CharSequence text = Html.fromHtml(srts.get(current));
                setText(text);
            }
        }
    }
}
