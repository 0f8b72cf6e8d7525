/*
 * Lists the three source values that requests and results carry; the subscribers mark failure
 * results with AUTO.
 */
package com.main.disk.music.presenter;

/**
 * 音乐来源类型
 */

public enum MusicSource {
    NETWORK,CACHE,AUTO;
}
