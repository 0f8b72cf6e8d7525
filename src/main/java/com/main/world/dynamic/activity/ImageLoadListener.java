/*
 * Callbacks for a loaded file, download progress and failure.
 */
package com.main.world.dynamic.activity;

import java.io.File;

public interface ImageLoadListener {

    public void onLoaded(File file, boolean isGif) ;

    void onProgress(int progress, int contentLength) ;

    public void onFailure() ;

}
