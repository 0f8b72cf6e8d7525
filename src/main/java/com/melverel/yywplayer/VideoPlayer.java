/*
 * Wraps one IjkMediaPlayer, tunes its player and format options in the constructor, and passes
 * playback calls straight through to it. Callers set a data source, then call prepareAsync or
 * prepareAsyncWithSoundTouch. Because playback is configured not to begin on prepare, they must
 * then call start themselves. Each setOn...Listener stores the listener in a field and installs an
 * ijk adapter that reads that field when the event fires and forwards it with this VideoPlayer as
 * the source. The info adapter also reads the buffering listener field, so those two registrations
 * interact.
 */
package com.melverel.yywplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import com.melverel.yywplayer.widget.media.MediaPlayerControl;

public class VideoPlayer implements MediaPlayerControl {

    public static final String[] SUBTITLE_EXTENSIONS = new String[] {".srt", ".ssa", ".smi", ".txt", ".sub", ".ass", ".webvtt"};

    private Context context;
    private IjkMediaPlayer mediaPlayer;
    private static AtomicBoolean librariesLoaded = new AtomicBoolean(false);

    public VideoPlayer(Context context, boolean enableMediaCodec) {
        this.context = context;
        this.mediaPlayer = new IjkMediaPlayer();
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        // 1 selects hardware decoding through Android MediaCodec, 0 keeps decoding in software.
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", enableMediaCodec ? 1L : 0L);
        // Caps the buffer at 15 × 1024 × 1024 = 15,728,640 bytes.
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size", 15 * 1024 * 1024L);
        // 0 keeps the player paused once prepared, so start() must be called explicitly.
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0L);

        // The FFmpeg timeout is in microseconds: 60 × 1000 × 1000 = 60,000,000 µs, or 60 seconds.
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "timeout", 60 * 1000 * 1000L);

        // drop frame when cpu is too slow
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 15L);

        // Lets the HLS demuxer open segment files with any extension instead of only its default
        // list.
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "allowed_extensions", "ALL");

        // Up to 20 × 1024 × 1024 = 20,971,520 bytes of input may be read to detect the stream
        // format.
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 20 * 1024 * 1024L);

        // Up to 30,000,000 µs, or 30 seconds, of media may be analyzed to find stream parameters,
        // which can lengthen preparation.
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 30 * 1000 * 1000L);

    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        mediaPlayer.setDisplay(holder);
    }

    @Override
    public void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    /**
     * Uses the context passed here, not the one given to the constructor; headers are sent with
     * requests for network URIs.
     */
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        mediaPlayer.setDataSource(context, uri, headers);
    }

    public void prepareAsync() {
        mediaPlayer.prepareAsync();
    }

    public void prepareAsyncWithSoundTouch(boolean prepareSoundTouch) {
        // The option has to be set before prepareAsync runs; passing false leaves a value set by
        // an earlier call in place rather than turning it off.
        if (prepareSoundTouch) {
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1L);
        }
        mediaPlayer.prepareAsync();
    }

    public void start() {
        mediaPlayer.start();
    }

    public void stop() {
        mediaPlayer.stop();
    }

    public void pause() {
        mediaPlayer.pause();
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        mediaPlayer.setScreenOnWhilePlaying(screenOn);
    }

    public int getVideoWidth() {
        return mediaPlayer.getVideoWidth();
    }

    public int getVideoHeight() {
        return mediaPlayer.getVideoHeight();
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    /**
     * time is in milliseconds, the same unit as getCurrentPosition and getDuration.
     */
    public void seekTo(long time) {
        mediaPlayer.seekTo(time);
    }

    public long getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    public long getDuration() {
        return mediaPlayer.getDuration();
    }

    public void setSpeed(float speed) {
        mediaPlayer.setSpeed(speed);
    }

    public void release() {
        mediaPlayer.release();
    }

    public void reset() {
        mediaPlayer.reset();
    }

    public void selectTrack(int index) {
        mediaPlayer.selectTrack(index);
    }

    public Bitmap getCurrentFrame() {
        // doesn't support so far
        return null;
    }

    // method to register the listener
    OnPreparedListener preparedListener;
    /**
     * The adapter reads the field when the event fires, not the captured parameter, so a later
     * call replaces the listener and passing null silences it; every registration below follows
     * the same pattern.
     */
    public void setOnPreparedListener(final OnPreparedListener listener) {
        this.preparedListener = listener;
        mediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                if (VideoPlayer.this.preparedListener != null) {
                    VideoPlayer.this.preparedListener.onPrepared(VideoPlayer.this);
                }
            }
        });
    }

    OnCompletionListener completionListener;
    public void setOnCompletionListener(final OnCompletionListener completionListener) {
        this.completionListener = completionListener;
        mediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                if (VideoPlayer.this.completionListener != null) {
                    VideoPlayer.this.completionListener.onCompletion(VideoPlayer.this);
                }
            }
        });
    }


    OnBufferingUpdateListener bufferingUpdateListener;
    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
        this.bufferingUpdateListener = listener;
        mediaPlayer.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
                if (VideoPlayer.this.bufferingUpdateListener != null) {
                    VideoPlayer.this.bufferingUpdateListener.onBufferingUpdate(VideoPlayer.this, percent);
                }
            }
        });
    }

    OnSeekCompleteListener seekCompleteListener;
    public void setOnSeekCompleteListener(final OnSeekCompleteListener listener) {
        this.seekCompleteListener = listener;
        mediaPlayer.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(IMediaPlayer iMediaPlayer) {
                if (VideoPlayer.this.seekCompleteListener != null) {
                    VideoPlayer.this.seekCompleteListener.onSeekComplete(VideoPlayer.this);
                }
            }
        });
    }

    OnVideoSizeChangedListener videoSizeChangedListener;
    public void setOnVideoSizeChangedListener(final OnVideoSizeChangedListener listener) {
        this.videoSizeChangedListener = listener;
        mediaPlayer.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen) {
                if (VideoPlayer.this.videoSizeChangedListener != null) {
                    // sarNum and sarDen are dropped, so listeners get the pixel size without the
                    // sample aspect ratio.
                    VideoPlayer.this.videoSizeChangedListener.onVideoSizeChanged(VideoPlayer.this, width, height);
                }
            }
        });
    }

    OnErrorListener errorListener;
    public void setOnErrorListener(final OnErrorListener listener) {
        this.errorListener = listener;
        mediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                // The listener's boolean goes back to the native player unchanged; with no
                // listener registered, false is returned.
                if (VideoPlayer.this.errorListener != null) {
                    return VideoPlayer.this.errorListener.onError(VideoPlayer.this, what, extra);
                }
                return false;
            }
        });
    }

    OnInfoListener infoListener;
    public void setOnInfoListener(final OnInfoListener listener) {
        this.infoListener = listener;
        // The 100% buffering report lives in this adapter, so it only happens after
        // setOnInfoListener has been called, even with null. It also reaches the buffering
        // listener before the info listener sees the same event.
        mediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
                // buffering finished: report full buffer
                if (what == 702 && VideoPlayer.this.bufferingUpdateListener != null) {
                    VideoPlayer.this.bufferingUpdateListener.onBufferingUpdate(VideoPlayer.this, 100);
                }

                if (VideoPlayer.this.infoListener != null) {
                    return VideoPlayer.this.infoListener.onInfo(VideoPlayer.this, what, extra);
                }

                return false;
            }
        });
    }

    public float getVideoAspectRatio() {
        // Float division of width by height: 1920 × 1080 gives about 1.778. A height of 0 yields
        // Infinity, or NaN when both are 0, instead of throwing.
        float height = mediaPlayer.getVideoWidth() * 1.0f / mediaPlayer.getVideoHeight();
        return height;
    }

    /**
     * Empty, so this wrapper frees nothing when collected and release must be called explicitly.
     */
    @Override
    protected void finalize() {

    }
}
