/*
 * Callbacks AudioLoadTask posts to the main thread for copy progress, completion with the local
 * file, and loads that yield no file.
 */
package com.melverel.audiolibrary.loader;

import android.view.View;

import java.io.File;

/**
 * 音频下载过程中的一些状态回调
 *
 */
public interface AudioResult {

    void onLoadingStarted(String imageUri, View view);

    void onProgressUpdate(String imageUri, View view, int current,
                          int total);

    void onLoadingComplete(String imageUri, View view, File loadedFile);
}
