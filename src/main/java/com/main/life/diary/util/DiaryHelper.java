package com.main.life.diary.util;

/**
 * Diary lock state kept across screens.
 */
public class DiaryHelper {

    /**
     * Called when the main screen comes back: a safe-key check passed earlier no longer counts, so
     * the locked diary asks for the key again.
     */
    public static void check() {
        SafeKeyHelper.getInstance().setVerified(false);
    }
}
