package com.main.disk.file.lixian;

/**
 * The signature and time stamp that offline-task requests send, fetched once by
 * LixianBaseRequest and kept until reset (a new sign-in or the main screen's start and end).
 */
public final class SignStore {

    public static String sign;
    public static String time;

    private SignStore() {
    }

    public static void reset() {
        sign = null;
        time = null;
    }
}
