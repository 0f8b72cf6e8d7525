/*
 * Plays a video URI with a MediaPlayer drawing onto this view's own surface, tracking both the
 * player's current state and the state the caller asked for with the STATE_ constants. openVideo
 * builds or resets the player and prepares it asynchronously once both a URI and a surface holder
 * exist; the internal prepared listener then either notifies the caller or starts playback,
 * depending on targetState. Surface callbacks drive the lifecycle: the first surfaceCreated after
 * the holder was null reopens the stored URI, and surfaceDestroyed drops the holder and releases
 * the player. Caller-supplied player listeners are wrapped by internal ones that update state
 * before forwarding. A Handler gives message-driven pause and a repeating seek-and-report loop.
 */
package com.main.common.component.shot.views;

import android.content.Context;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.main.common.component.shot.utils.TextUtils2;

import java.io.IOException;

public class SurfaceVideoView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Null until openVideo runs with a surface present; release() sets it back to null, so the
     * next openVideo builds a new player.
     */
    MediaPlayer mediaPlayer = null;
    int videoWidth;
    int videoHeight;
    /**
     * Milliseconds read when preparing finishes; openVideo resets it to 0, and it stays 0 if
     * getDuration throws.
     */
    int duration;

    private SurfaceHolder surfaceHolder = null;
    private Uri uri;
    /**
     * Only written through setCurPos and read through getCurPos and the surfaceDestroyed log; no
     * playback call here uses it.
     */
    private int curPos; // 当前播放位置

    /**
     * Optional caller listeners set through the setters; the internal listeners forward to them
     * after updating state.
     */
    MediaPlayer.OnCompletionListener onCompletionListener;
    MediaPlayer.OnPreparedListener onPreparedListener;
    MediaPlayer.OnErrorListener onErrorListener;
    MediaPlayer.OnSeekCompleteListener onSeekCompleteListener;
    MediaPlayer.OnInfoListener onInfoListener;
    MediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener;
    ProgressCallback progressCallback;

    // 内部的监听器
    private MediaPlayer.OnCompletionListener internalCompletionListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mp) {
            // State is set before forwarding, so getCurrentPosition called inside the caller's
            // listener already returns the duration.
            currentState = STATE_PLAYBACK_COMPLETED;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mp);
            }
        }
    };
    MediaPlayer.OnPreparedListener internalPreparedListener = new MediaPlayer.OnPreparedListener() {

        @Override
        public void onPrepared(MediaPlayer mp) {
            // Ignores the callback unless state is still PREPARING, so a prepare that finishes
            // after release or an error changes nothing.
            if (currentState == STATE_PREPARING) {
                currentState = STATE_PREPARED;

                try {
                    duration = mp.getDuration();
                } catch (IllegalStateException ex) {
                }

                try {
                    videoWidth = mp.getVideoWidth();
                    videoHeight = mp.getVideoHeight();
                } catch (IllegalStateException ex) {
                }

                // targetState PREPARED, set by setVideoPath or reopen, only notifies the caller.
                // PLAYING, set by a start() during preparation, starts playback without notifying.
                // Any other target, such as PAUSED from an earlier pause(), leaves the player
                // prepared and silent.
                switch (targetState) {
                    case STATE_PREPARED:
                        if (onPreparedListener != null) {
                            onPreparedListener.onPrepared(mediaPlayer);
                        }
                        break;
                    case STATE_PLAYING:
                        start();
                        break;
                }
            }
        }
    };

    MediaPlayer.OnVideoSizeChangedListener internalVideoSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            // Keeps the cached size current, because getVideoWidth and getVideoHeight return these
            // fields rather than asking the player.
            videoWidth = width;
            videoHeight = height;
            if (onVideoSizeChangedListener != null) {
                onVideoSizeChangedListener.onVideoSizeChanged(mp, width, height);
            }
        }
    };

    MediaPlayer.OnInfoListener internalInfoListener = new MediaPlayer.OnInfoListener() {

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            if (onInfoListener != null) {
                onInfoListener.onInfo(mp, what, extra);
            }
            // Returning false tells MediaPlayer the info event was not handled here.
            return false;
        }
    };
    private MediaPlayer.OnSeekCompleteListener internalSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {

        @Override
        public void onSeekComplete(MediaPlayer mp) {
            if (onSeekCompleteListener != null) {
                onSeekCompleteListener.onSeekComplete(mp);
            }
        }
    };

    private MediaPlayer.OnErrorListener internalErrorListener = new MediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Marking ERROR makes start, pause, seekTo, setVolume and setLooping skip the player
            // until openVideo sets PREPARING again.
            currentState = STATE_ERROR;
            if (onErrorListener != null) {
                onErrorListener.onError(mp, what, extra);
            }
            return true;// 返回true 所有的 complete回调将不会被调用
        }

    };

    // 消息 0: 暂停; 消息 1: 播放中时跳到 arg1 并每隔 arg2 毫秒重复, 同时回调进度
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message message) {
            // Handler() binds to the looper of the thread that built the view, so these messages
            // run on that thread.
            switch (message.what) {
                case 0:
                    pause();
                    break;
                case 1:
                    // The loop re-posts itself only while playing, so pausing or completion ends
                    // it. Example: obtainMessage(1, 5000, 1000) seeks to 5000 and reports 5000
                    // every 1000 ms; arg1 is passed on unchanged each time.
                    if (isPlaying()) {
                        seekTo(message.arg1);
                        sendMessageDelayed(handler.obtainMessage(1, message.arg1, message.arg2), message.arg2);
                        if (progressCallback != null) {
                            progressCallback.onProgress(message.arg1);
                        }
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(message);
        }
    };

    /**
     * Only the STATE_ values are meaningful for currentState and targetState; ERROR is -1 so it
     * never matches a normal stage.
     */
    final static int STATE_IDLE = 0;
    final static int STATE_PREPARING = 1;
    final static int STATE_PREPARED = 2;
    final static int STATE_PLAYING = 3;
    final static int STATE_PAUSED = 4;
    final static int STATE_PLAYBACK_COMPLETED = 5;
    final static int STATE_ERROR = -1;

    /**
     * 表示现在的视频播放状态
     */
    int currentState = STATE_IDLE;
    /**
     * 表示期望的视频播放状态
     */
    int targetState = STATE_IDLE;

    public SurfaceVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public SurfaceVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SurfaceVideoView(Context context) {
        super(context);
        init();
    }

    /**
     * Every constructor calls this; registering the holder callback is what lets surface creation
     * and destruction open and release the player.
     */
    protected void init() {
        videoWidth = 0;
        videoHeight = 0;

        getHolder().setFormat(PixelFormat.RGBA_8888);
        getHolder().addCallback(this);
        // Before Honeycomb a SurfaceView needs push buffers for MediaPlayer to draw into it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        currentState = STATE_IDLE;
        targetState = STATE_IDLE;
    }

    /**
     * Returns music-stream volume as a share of its maximum, e.g. 6 of 15 gives 0.4; a null
     * context or UnsupportedOperationException gives 0.5.
     */
    public static float getVolumeFraction(Context context) {
        if (context != null) {
            try {
                AudioManager audioManager = (AudioManager) context
                        .getSystemService(Context.AUDIO_SERVICE);
                int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

                float resultVolume = (currentVolume * 1.0f) / maxVolume;
                return resultVolume;
            } catch (UnsupportedOperationException e) {
            }
        }
        return 0.5f;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnVideoSizeChangedListener(
            MediaPlayer.OnVideoSizeChangedListener l) {
        onVideoSizeChangedListener = l;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    PlayStateCallback playStateCallback;

    public void setOnPlayStateListener(PlayStateCallback callback) {
        this.playStateCallback = callback;
    }

    public void setOnSeekCompleteListener(
            MediaPlayer.OnSeekCompleteListener onSeekCompleteListener) {
        this.onSeekCompleteListener = onSeekCompleteListener;
    }


    public void setOnPlayProgressListener(ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    public void setOnCompletionListener(
            MediaPlayer.OnCompletionListener completionListener) {
        this.onCompletionListener = completionListener;
    }

    /**
     * Does nothing for a string TextUtils2 rejects. Otherwise it asks only for preparation, not
     * autoplay; if no surface exists yet, openVideo just stores the URI.
     */
    public void setVideoPath(String uriStr) {
        if (TextUtils2.isNotEmptyString(uriStr)) {
            targetState = STATE_PREPARED;
            openVideo(Uri.parse(uriStr));
        }
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    /**
     * Keeps a pending PLAYING request and otherwise asks only to prepare, then reopens the last
     * stored URI; nothing happens without a URI and surface.
     */
    public void reopen() {
        if (targetState != STATE_PLAYING) {
            targetState = STATE_PREPARED;
        }
        openVideo(uri);
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Marks the error, then reopens the same URI, which resets the existing player and prepares it
     * again with targetState unchanged.
     */
    private void handleException(Exception ex) {
        currentState = STATE_ERROR;
        openVideo(uri);
    }


    /**
     * targetState is set first so a call made while preparing takes effect when the prepared
     * callback runs. The player is only touched in PREPARED, PAUSED, PLAYING or
     * PLAYBACK_COMPLETED; if already playing, start is skipped but the callback still reports
     * true.
     */
    public void start() {
        targetState = STATE_PLAYING;

        if (mediaPlayer != null) {
            if ((currentState == STATE_PREPARED)
                    || (currentState == STATE_PAUSED)
                    || (currentState == STATE_PLAYING)
                    || (currentState == STATE_PLAYBACK_COMPLETED)) {
                try {
                    if (!isPlaying())
                        mediaPlayer.start();
                    currentState = STATE_PLAYING;
                    if (playStateCallback != null) {
                        playStateCallback.onStateChanged(true);
                    }
                } catch (IllegalStateException ex) {
                    handleException(ex);
                } catch (Exception ex) {
                    handleException(ex);
                }
            }
        }
    }

    /**
     * Acts only from PLAYING. Setting targetState to PAUSED also cancels a start() still waiting
     * on preparation, because the prepared callback only starts for a PLAYING target.
     */
    public void pause() {
        targetState = STATE_PAUSED;

        if (mediaPlayer != null) {
            if ((currentState == STATE_PLAYING)) {
                try {
                    mediaPlayer.pause();
                    currentState = STATE_PAUSED;
                    if (playStateCallback != null) {
                        playStateCallback.onStateChanged(false);
                    }
                } catch (IllegalStateException ex) {
                    handleException(ex);
                } catch (Exception ex) {
                    handleException(ex);
                }
            }
        }
    }

    /**
     * Only the two volume keys matter: the system music-stream fraction is read and applied as
     * this player's volume on both channels.
     */
    public void adjustVolumeOnKey(Context context, KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
                float vol = getVolumeFraction(context);
                setVolume(vol);
                break;
            default:
                break;
        }
    }

    /**
     * Same state gate as start; outside those four states, or with no player, the volume is
     * dropped, and any exception from the player is swallowed.
     */
    public void setVolume(float volume) {
        if (mediaPlayer != null) {
            if ((currentState == STATE_PREPARED)
                    || (currentState == STATE_PAUSED)
                    || (currentState == STATE_PLAYING)
                    || (currentState == STATE_PLAYBACK_COMPLETED)) {
                try {
                    mediaPlayer.setVolume(volume, volume);
                } catch (Exception ex) {
                }
            }
        }
    }

    public void setLooping(boolean isLooping) {
        if (mediaPlayer != null) {
            if ((currentState == STATE_PREPARED)
                    || (currentState == STATE_PAUSED)
                    || (currentState == STATE_PLAYING)
                    || (currentState == STATE_PLAYBACK_COMPLETED)) {
                try {
                    mediaPlayer.setLooping(isLooping);
                } catch (Exception ex) {
                }
            }
        }
    }

    public void seekTo(int position) {
        if (mediaPlayer != null) {
            if ((currentState == STATE_PREPARED)
                    || (currentState == STATE_PAUSED)
                    || (currentState == STATE_PLAYING)
                    || (currentState == STATE_PLAYBACK_COMPLETED)) {
                try {
                    // Negative positions are clamped, e.g. -300 becomes 0.
                    position = (position < 0) ? 0 : position;
                    mediaPlayer.seekTo(position);
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * PLAYING and PAUSED ask the player; if that throws, break falls through to return 0.
     * PLAYBACK_COMPLETED returns the stored duration, and every other state, or no player, returns
     * 0.
     */
    public int getCurrentPosition() {
        if (mediaPlayer != null) {
            switch (currentState) {
                case STATE_PLAYING:
                case STATE_PAUSED:
                    try {
                        return mediaPlayer.getCurrentPosition();
                    } catch (Exception ex) {
                        break;
                    }
                case STATE_PLAYBACK_COMPLETED:
                    return getDuration();
            }
        }
        return 0;
    }

    /**
     * True only when the state is PLAYING and the player also reports playing; any exception gives
     * false.
     */
    public boolean isPlaying() {
        if (mediaPlayer != null) {
            if (currentState == STATE_PLAYING) {
                try {
                    return mediaPlayer.isPlaying();
                } catch (Exception ex) {
                }
            }
        }
        return false;
    }

    /**
     * Both states become PLAYBACK_COMPLETED, so isIdle returns true and a late prepared callback
     * is ignored. The player is nulled even if release throws.
     */
    public void release() {
        targetState = STATE_PLAYBACK_COMPLETED;
        currentState = STATE_PLAYBACK_COMPLETED;

        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception ex) {
            }

            mediaPlayer = null;
        }
    }

    public SurfaceHolder getSurfaceHolder() {
        return surfaceHolder;
    }

    /**
     * Requires a URI, a surface holder and a context. If only the surface is missing, the URI is
     * kept so surfaceCreated can reopen it. Example: setVideoPath before the surface exists stores
     * the URI with target PREPARED, and the first surfaceCreated calls reopen, which prepares it.
     */
    public void openVideo(Uri uri) {
        if (((uri != null) && (surfaceHolder != null) && (getContext() != null))) {
            this.uri = uri;
            duration = 0;
            Exception ex = null;

            try {
                // A new player gets the internal listeners, the music stream and the display once;
                // an existing one is only reset, which keeps them.
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setOnPreparedListener(internalPreparedListener);
                    mediaPlayer
                            .setOnCompletionListener(internalCompletionListener);
                    mediaPlayer.setOnErrorListener(internalErrorListener);
                    mediaPlayer
                            .setOnVideoSizeChangedListener(internalVideoSizeChangedListener);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer
                            .setOnSeekCompleteListener(internalSeekCompleteListener);
                    mediaPlayer.setOnInfoListener(internalInfoListener);

                    surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                    mediaPlayer.setDisplay(surfaceHolder);
                } else {
                    mediaPlayer.reset();
                }

                mediaPlayer.setDataSource(getContext(), uri);
                mediaPlayer.prepareAsync();
                // Set after prepareAsync so the prepared callback, which checks for PREPARING,
                // accepts the result.
                currentState = STATE_PREPARING;
            } catch (IOException ex2) {
                ex = ex2;

            } catch (IllegalArgumentException ex1) {
                ex = ex1;

            } catch (Exception ex3) {
                ex = ex3;
            }

            // Failures go through the internal error listener, so state is ERROR and the caller's
            // error listener gets MEDIA_ERROR_UNKNOWN with extra 0.
            if (ex != null) {
                Log.d("bin", "openVideo message=" + ex.getMessage());

                currentState = STATE_ERROR;
                if (internalErrorListener != null) {
                    internalErrorListener.onError(mediaPlayer,
                            MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                }
            }

        } else {
            if (surfaceHolder == null) {
                if (uri != null) {
                    this.uri = uri;
                }
            }
        }
    }

    /**
     * True when there is no player or the state is IDLE, ERROR or PLAYBACK_COMPLETED.
     */
    public boolean isIdle() {
        return (mediaPlayer == null)
                || (currentState == STATE_IDLE)
                || (currentState == STATE_ERROR)
                || (currentState == STATE_PLAYBACK_COMPLETED);

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Only a creation that follows a null holder reopens; because surfaceDestroyed nulls the
        // holder, each recreated surface reopens the stored URI.
        boolean callReopen = (surfaceHolder == null);
        surfaceHolder = holder;
        if (callReopen) {
            reopen();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        surfaceHolder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the holder before release makes later openVideo calls only store the URI until
        // the next surfaceCreated.
        surfaceHolder = null;
        Log.i("bin", "video view curPos=" + curPos);
        release();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // No aspect-ratio fitting is done; the view keeps SurfaceView's measured size whatever the
        // video size is.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Returns the value last given to setCurPos, or 0; playback position comes from
     * getCurrentPosition instead.
     */
    public int getCurPos() {
        return curPos;
    }

    public void setCurPos(int pos) {
        this.curPos = pos;
    }
}
