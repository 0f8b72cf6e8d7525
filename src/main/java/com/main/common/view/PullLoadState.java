/*
 * Four load states for pulling content; LOADING means a load is running.
 */
package com.main.common.view;

public enum PullLoadState {
    RESET,
    /**
     * 正在加载
     */
    LOADING,
    HIDE,
    NONE
}
