package com.main.disk.video.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.melverel.yywplayer.OnBufferingUpdateListener;
import com.melverel.yywplayer.OnCompletionListener;
import com.melverel.yywplayer.OnErrorListener;
import com.melverel.yywplayer.OnInfoListener;
import com.melverel.yywplayer.OnPreparedListener;
import com.melverel.yywplayer.VideoPlayer;

import java.io.IOException;

/**
 * Plays a video on a VideoPlayer and shows it on a SurfaceView or, with render 2, a TextureView.
 * Video layout 0 fits the whole picture inside the view keeping its proportions; any other layout
 * fills the view.
 */
public class VideoView extends FrameLayout implements MediaPlayerControl {

    private VideoPlayer player;
    private Uri uri;
    private Surface surface;
    private View renderView;
    private int render = 1;
    private int videoLayout;
    private long pendingSeek = -1;
    private boolean prepared;

    private OnPreparedListener preparedListener;
    private OnInfoListener infoListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnBufferingUpdateListener bufferingListener;
    private int bufferPercentage;
    private boolean renderedFrame;
    private int rotationAngle;
    private MediaPlayerListener seekListener;

    public VideoView(Context context) {
        super(context);
        setRender(render);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRender(render);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setRender(render);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        this.infoListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.completionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.errorListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        this.bufferingListener = listener;
    }

    /** 2 shows the picture on a TextureView; any other value on a SurfaceView. */
    public void setRender(int render) {
        this.render = render;
        if (renderView != null) {
            removeView(renderView);
        }
        surface = null;
        if (render == 2) {
            TextureView textureView = new TextureView(getContext());
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(@NonNull SurfaceTexture texture, int width, int height) {
                    bindSurface(new Surface(texture));
                }

                @Override
                public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture texture, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture texture) {
                    bindSurface(null);
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(@NonNull SurfaceTexture texture) {
                }
            });
            renderView = textureView;
        } else {
            SurfaceView surfaceView = new SurfaceView(getContext());
            surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(@NonNull SurfaceHolder holder) {
                    bindSurface(holder.getSurface());
                }

                @Override
                public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                    bindSurface(null);
                }
            });
            renderView = surfaceView;
        }
        addView(renderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** 0 fits the picture inside the view keeping its proportions; other values fill the view. */
    public void setVideoLayout(int videoLayout) {
        this.videoLayout = videoLayout;
        applyVideoLayout();
    }

    /** Opens the video and prepares it; playback starts with start(), usually once prepared. */
    public void setVideoURI(Uri uri) {
        this.uri = uri;
        openVideo();
    }

    private void openVideo() {
        if (uri == null) {
            return;
        }
        releasePlayer();
        prepared = false;
        renderedFrame = false;
        bufferPercentage = 0;
        player = new VideoPlayer(getContext(), false);
        player.setOnPreparedListener(vp -> {
            prepared = true;
            applyVideoLayout();
            if (pendingSeek >= 0) {
                vp.seekTo(pendingSeek);
                pendingSeek = -1;
            }
            if (preparedListener != null) {
                preparedListener.onPrepared(vp);
            }
        });
        player.setOnInfoListener((vp, what, extra) -> {
            if (what == 3) { // the first video frame is on screen
                renderedFrame = true;
                setBackground(null);
            }
            return infoListener != null && infoListener.onInfo(vp, what, extra);
        });
        player.setOnCompletionListener(vp -> {
            if (completionListener != null) {
                completionListener.onCompletion(vp);
            }
        });
        player.setOnErrorListener((vp, what, extra) -> errorListener != null && errorListener.onError(vp, what, extra));
        player.setOnBufferingUpdateListener((vp, percent) -> {
            bufferPercentage = percent;
            if (bufferingListener != null) {
                bufferingListener.onBufferingUpdate(vp, percent);
            }
        });
        player.setOnVideoSizeChangedListener((vp, width, height) -> applyVideoLayout());
        if (surface != null) {
            player.setSurface(surface);
        }
        try {
            player.setDataSource(getContext(), uri, null);
            player.setScreenOnWhilePlaying(true);
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            if (errorListener != null) {
                errorListener.onError(player, 1, 0);
            }
        }
    }

    private void bindSurface(Surface surface) {
        this.surface = surface;
        if (player != null) {
            player.setSurface(surface);
        }
    }

    private void applyVideoLayout() {
        if (renderView == null || player == null) {
            return;
        }
        int videoWidth = player.getVideoWidth();
        int videoHeight = player.getVideoHeight();
        LayoutParams params = (LayoutParams) renderView.getLayoutParams();
        if (videoLayout == 0 && videoWidth > 0 && videoHeight > 0 && getWidth() > 0 && getHeight() > 0) {
            float scale = Math.min(getWidth() / (float) videoWidth, getHeight() / (float) videoHeight);
            params.width = (int) (videoWidth * scale);
            params.height = (int) (videoHeight * scale);
        } else {
            params.width = LayoutParams.MATCH_PARENT;
            params.height = LayoutParams.MATCH_PARENT;
        }
        params.gravity = Gravity.CENTER;
        renderView.setLayoutParams(params);
        renderView.setRotation(rotationAngle);
    }

    public void start() {
        if (player != null) {
            player.start();
        }
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    /** Before the video is prepared the position is kept and applied once it is. */
    public void seekTo(long position) {
        if (player != null && prepared) {
            player.seekTo(position);
        } else {
            pendingSeek = position;
        }
    }

    /**
     * Seeks to a position close to the end: one second before the duration, when known. A seek
     * listener, when set, is told instead and does the seek itself.
     */
    @Override
    public void seekNearEnd(long position) {
        long duration = getDuration();
        long target = duration > 1000 ? Math.min(position, duration - 1000) : position;
        if (seekListener != null) {
            seekListener.seekEvent(target);
        } else {
            seekTo(target);
        }
    }

    public void setseekToListener(MediaPlayerListener listener) {
        this.seekListener = listener;
    }

    /** Lets the controls drive this view. */
    public void setMediaController(MediaController controller) {
        controller.setMediaPlayer(this);
    }

    /** The player of the open video, or null when none is open. */
    public VideoPlayer getMediaPlayer() {
        return player;
    }

    /** True once the first frame of the open video has been drawn. */
    public boolean hasRenderedFrame() {
        return renderedFrame;
    }

    /** The frame on screen, or null when no video is open. */
    public Bitmap getCurrentFrame() {
        return player == null ? null : player.getCurrentFrame();
    }

    /** Shows the given frame behind the video, e.g. while the player is paused in the background. */
    public void setBackground4Viedo(Bitmap frame) {
        setBackground(frame == null ? null : new BitmapDrawable(getResources(), frame));
    }

    /** Turns the picture by the given degrees (0, 90, 180, 270). */
    public void setRotationAngle(int angle) {
        this.rotationAngle = angle;
        if (renderView != null) {
            renderView.setRotation(angle);
        }
    }

    @Override
    public int getBufferPercentage() {
        return bufferPercentage;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public long getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    /** Stops playback and frees the player; setVideoURI opens a new one. */
    public void release() {
        releasePlayer();
    }

    private void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        prepared = false;
    }
}
