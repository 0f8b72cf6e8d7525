/*
 * Publishes one of three download task lists (waiting, running or finished) as a sticky event, so
 * a subscriber that registers later still gets the latest one. Each post method fills exactly one
 * field and leaves the other two null, so a receiver must check which list is set.
 */
package com.main.disk.music.event;

import com.main.disk.music.download.MusicDownloadTaskList;

import de.greenrobot.event.EventBus;

public class MusicDownloadTaskEvent {

    public MusicDownloadTaskList waiting;
    public MusicDownloadTaskList running;
    public MusicDownloadTaskList finished;

    public static void postWaiting(MusicDownloadTaskList waiting) {
        MusicDownloadTaskEvent event = new MusicDownloadTaskEvent();
        event.waiting = waiting;
        // A sticky post replaces the event of this type held before it, so a later postRunning
        // displaces an earlier postWaiting for late subscribers.
        EventBus.getDefault().postSticky(event);
    }

    public static void postRunning(MusicDownloadTaskList running) {
        MusicDownloadTaskEvent event = new MusicDownloadTaskEvent();
        event.running = running;
        EventBus.getDefault().postSticky(event);
    }

    public static void postFinished(MusicDownloadTaskList finished) {
        MusicDownloadTaskEvent event = new MusicDownloadTaskEvent();
        event.finished = finished;
        EventBus.getDefault().postSticky(event);
    }
}
