/*
 * Callbacks for scroll direction, fired by SmartAlbumScrollRecycleView.
 */
package com.main.disk.smartalbum.View;

public interface SmartAlbumScrollUpDownListener {

    public void onScrollUp();

    public void onScrollDown();
}
