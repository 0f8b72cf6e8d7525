/*
 * Maps media-button key-down intents to one, two or three-click callbacks. Headset-hook and
 * play/pause presses are counted, and a single message posted on the main looper reports the total
 * 1200 ms after the first press. Next, previous, play and pause set the count directly to 2, 3 or
 * 1 and report it after 10 ms. The count is static and the listener is the one passed with the
 * latest intent.
 */
package com.main.disk.music.micro;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;

import com.common.log.Logger;

/**
 * 媒体事件处理
 */
public class MediaButtonDispatcher {

    //click次数
    static int clickCount = 0;

    /**
     * Replaced on every intent, so the pending message reports to the most recent listener.
     */
    MediaButtonListener listener = null;

    public static MediaButtonDispatcher getInstance() {
        return MediaButtonDispatcherHolder.INSTANCE;
    }

    public void handleMediaIntent(Intent intent, MediaButtonListener listener) {

        this.listener = listener;

        KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // Only key-down counts, so a press and its release add one click.
        if (keyEvent == null || keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return;
        }

        switch (keyEvent.getKeyCode()) {
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                // presses within the delay are counted together
                clickCount++;
                // Example: two presses 500 ms apart post one message; it fires with a count of 2
                // and calls onDoubleClick. Four presses give a count of 4, which calls nothing.
                if (!handler.hasMessages(MESSAGE_CLICK)) {
                    Logger.info("MediaButton", "sendEmptyMessageDelayed");
                    handler.sendEmptyMessageDelayed(MESSAGE_CLICK, 1200);
                }
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                // Next and previous reuse the double and triple-click callbacks.
                clickCount = 2;
                handler.sendEmptyMessageDelayed(MESSAGE_CLICK, 10);
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                clickCount = 3;
                handler.sendEmptyMessageDelayed(MESSAGE_CLICK, 10);
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                clickCount = 1;
                handler.sendEmptyMessageDelayed(MESSAGE_CLICK, 10);
                break;
            default:
                clickCount = 0;
                // Any other key drops the count and cancels a pending report.
                handler.removeMessages(MESSAGE_CLICK);
                break;
        }
    }

    private static final int MESSAGE_CLICK = 123;

    /**
     * Bound to the main looper, so listener callbacks run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MESSAGE_CLICK) {
                if (listener != null) {
                    if (clickCount == 1) {
                        listener.onClick();
                        Logger.info("MediaButton", "onClick");
                    } else if (clickCount == 2) {
                        listener.onDoubleClick();
                        Logger.info("MediaButton", "onDoubleClick");
                    } else if (clickCount == 3) {
                        listener.onTripleClick();
                        Logger.info("MediaButton", "onThreeClick");
                    }
                }
                // Reset after every report, whatever the count was.
                clickCount = 0;
            }
        }
    };
}
