// Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk.media.player), a native player engine
// no Maven registry serves. It plays through android.media.MediaPlayer; ijk options and native
// profiling have no counterpart there and are kept only as given. Written from the callers.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {

    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private final MediaPlayer player = new MediaPlayer();
    private final Map<String, Object> options = new HashMap<>();
    /** ijkplayer takes start() while it prepares and plays once prepared; MediaPlayer refuses it then. */
    private boolean prepared, startWhenPrepared;
    private OnPreparedListener preparedListener;

    public static void loadLibrariesOnce(Object libLoader) {
        // MediaPlayer needs no native libraries of its own
    }

    public static void native_profileBegin(String libName) {
        // no native profiler behind MediaPlayer
    }

    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, String value) {
        options.put(category + ":" + name, value);
    }

    public void setDisplay(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        player.setDataSource(context, uri, headers);
    }

    public void prepareAsync() {
        prepared = false;
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (preparedListener != null) preparedListener.onPrepared(this);
            if (startWhenPrepared) start();
        });
        player.prepareAsync();
    }

    public void start() {
        startWhenPrepared = !prepared;
        if (prepared) player.start();
    }

    public void stop() {
        prepared = startWhenPrepared = false;
        player.stop();
    }

    public void pause() {
        startWhenPrepared = false;
        player.pause();
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        player.setScreenOnWhilePlaying(screenOn);
    }

    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void seekTo(long msec) {
        player.seekTo((int) msec);
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public void setSpeed(float speed) {
        if (Build.VERSION.SDK_INT >= 23) {
            PlaybackParams params = player.getPlaybackParams();
            player.setPlaybackParams((params == null ? new PlaybackParams() : params).setSpeed(speed));
        }
    }

    public void release() {
        player.release();
    }

    public void reset() {
        prepared = startWhenPrepared = false;
        player.reset();
    }

    public void selectTrack(int index) {
        player.selectTrack(index);
    }

    public void setOnPreparedListener(final OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(final OnCompletionListener listener) {
        player.setOnCompletionListener(listener == null ? null : mp -> listener.onCompletion(this));
    }

    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
        player.setOnBufferingUpdateListener(listener == null ? null
                : (mp, percent) -> listener.onBufferingUpdate(this, percent));
    }

    public void setOnSeekCompleteListener(final OnSeekCompleteListener listener) {
        player.setOnSeekCompleteListener(listener == null ? null : mp -> listener.onSeekComplete(this));
    }

    public void setOnVideoSizeChangedListener(final OnVideoSizeChangedListener listener) {
        player.setOnVideoSizeChangedListener(listener == null ? null
                : (mp, width, height) -> listener.onVideoSizeChanged(this, width, height, 1, 1));
    }

    public void setOnErrorListener(final OnErrorListener listener) {
        player.setOnErrorListener(listener == null ? null
                : (mp, what, extra) -> listener.onError(this, what, extra));
    }

    public void setOnInfoListener(final OnInfoListener listener) {
        player.setOnInfoListener(listener == null ? null
                : (mp, what, extra) -> listener.onInfo(this, what, extra));
    }
}
