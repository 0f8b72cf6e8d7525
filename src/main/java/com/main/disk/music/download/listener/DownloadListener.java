/*
 * Callback contract for a download flow, reporting its start, each finished file, status text and
 * completion, plus selection or state changes of list items by position.
 */
package com.main.disk.music.download.listener;

import java.io.File;

public interface DownloadListener {

    void onFinish();

    void onDownloadStatusChanged(int totalCount, String msg, boolean finishUpdate);

    void onFileDownloaded(File file, boolean finishUpdate);

    void onDownloadStart(String name, String pickCode, int total);

    void onItemSelected(int position, boolean select);

    void onItemStateChanged(int position, boolean removed);

}
