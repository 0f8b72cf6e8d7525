package com.melverel.yywplayer.widget.media;

import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * A player that a render view can hand its drawing target to: a SurfaceView's holder or a
 * TextureView's surface.
 */
public interface MediaPlayerControl {

    void setDisplay(SurfaceHolder holder);

    void setSurface(Surface surface);
}
