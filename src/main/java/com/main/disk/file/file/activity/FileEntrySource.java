package com.main.disk.file.file.activity;

/**
 * Where a file screen was opened from; the Chinese notes group the LIFE values.
 */
public enum FileEntrySource {

    YYW_MAIN,
    YYW_FILE,

    /**
     * 一生
     * 一生全部
     */
    LIFE_ALL,

    /**
     * 一生
     * 心情
     */
    LIFE_MOOD,

    /**
     * 一生
     * 任务
     */
    LIFE_TASK,

    /**
     * 名人
     */
    LEGEND

}
