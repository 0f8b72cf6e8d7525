/*
 * Immutable event pairing a file name with a long position, both set only in the constructor. The
 * static post builds one and sends it through EventBusUtils rather than calling EventBus directly,
 * unlike the other posting events here.
 */
package com.main.disk.video.event;

import com.main.common.utils.EventBusUtils;

/**
 * 视频播放时间事件
 * 
 */
public class PlayTimeEvent {
    private String fileName;
    private long position;

    public PlayTimeEvent(String fileName, long position) {
        this.fileName = fileName;
        this.position = position;
    }

    public String getFileName() {
        return fileName;
    }

    public long getPosition() {
        return position;
    }

    public static void post(String fileName, long position) {
        EventBusUtils.post(new PlayTimeEvent(fileName, position));
    }
}
