/*
 * Bridges AudioLoader results to AudioPlayer for network sources. When loading starts, it sends
 * the player's listener an error with code 110. When a download completes for the requested URL,
 * it plays the local file with the original flags and title. Every callback is then forwarded to
 * the caller's AudioResult, if there is one.
 */
package com.melverel.audiolibrary.recorder;

import android.view.View;

import com.melverel.audiolibrary.AudioSource;
import com.melverel.audiolibrary.loader.AudioResult;

import java.io.File;

class PlayCallback implements AudioResult {

    private AudioResult listener;
    private AudioSource source;
    final AudioPlayer player;

    public PlayCallback(final AudioPlayer parent, AudioSource source, AudioResult listener) {
        this.player = parent;
        this.source = source;
        this.listener = listener;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        if (player.listener != null) {
            player.listener.onError(AudioOperation.PLAY, player.currentFile, 110);//播放网络音频出错了
        }
        if (listener != null) {
            listener.onLoadingStarted(imageUri, view);//通知外部 listener
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, File loadedImage) {//音频将播放
        // Only the load for this source's URL is played. A result for another URL, or a missing
        // file, is still forwarded but not played.
        if (source != null && imageUri.equals(source.getPath()) && loadedImage != null && loadedImage.exists()) {
            String path = loadedImage.getAbsolutePath();
            // The flags are copied into a source for the local path, so the downloaded file plays
            // as a local one would; the title is carried over separately through setTitle.
            AudioSource playerSource = AudioSource.createWithFlags(path, source.isAutoPlay(), source.isSeekable(), source.isEncrypted());
            playerSource.setTitle(source.getTitle());
            player.playFile(playerSource);//播放文件
        }
        if (listener != null) {
            listener.onLoadingComplete(imageUri, view, loadedImage); //通知外部 listener
        }
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
        if (listener != null) {
            listener.onProgressUpdate(imageUri, view, current, total);
        }
    }
}
