/*
 * Wraps a list of path strings. Unlike every other event class here, post sends it with
 * EventBusUtils.postSticky rather than post.
 */
package com.main.disk.smartalbum.event;

import com.main.common.utils.EventBusUtils;

import java.util.List;

public class SmartAlbumListEvent {

    public List<String> paths;

    public SmartAlbumListEvent(List<String> paths) {
        this.paths = paths;
    }

    public static void post(List<String> paths) {
        EventBusUtils.postSticky(new SmartAlbumListEvent(paths));
    }

}
