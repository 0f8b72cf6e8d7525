/*
 * Holds the single shared WatchHistoryManager, created when this holder class is first
 * initialized.
 */
package com.main.disk.video.history2;

class WatchHistoryHolder {
    static WatchHistoryManager instance = new WatchHistoryManager();
}
