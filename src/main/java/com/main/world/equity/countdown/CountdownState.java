/*
 * Lists the three countdown phases carried by CountdownEvent: hidden, timing and completed.
 */
package com.main.world.equity.countdown;

public enum CountdownState {
    /**
     * 隐藏
     */
    HIDE,
    /**
     * 计时
     */
    TIMING,
    /**
     * 完成
     */
    COMPLETED
}
