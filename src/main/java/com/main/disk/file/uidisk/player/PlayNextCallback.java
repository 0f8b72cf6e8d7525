/*
 * Callback that receives the MovieItem to play next, or null when none is available.
 */
package com.main.disk.file.uidisk.player;

import com.main.disk.video.model2.MovieItem;

public interface PlayNextCallback {
    void playNext(MovieItem m);
}
