package com.main.disk.smartalbum.backup;

/**
 * Whether the running backup was paused from the upload bar, so the bar's next tap resumes it.
 */
public class AutoPauseState {

    private static volatile boolean paused;

    public static boolean isPaused() {
        return paused;
    }

    public static void setPaused(boolean paused) {
        AutoPauseState.paused = paused;
    }
}
