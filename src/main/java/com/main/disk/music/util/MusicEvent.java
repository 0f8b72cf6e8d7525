package com.main.disk.music.util;

import de.greenrobot.event.EventBus;

/**
 * The user's answer to a network tip: the tip type and whether it was allowed (1) or denied (0).
 */
public class MusicEvent {

    private final int type;
    private final int result;

    public MusicEvent(int type, int result) {
        this.type = type;
        this.result = result;
    }

    public int getType() {
        return type;
    }

    public int getResult() {
        return result;
    }

    public boolean isAllowed() {
        return result == 1;
    }

    public static void post(int type, int result) {
        EventBus.getDefault().post(new MusicEvent(type, result));
    }
}
