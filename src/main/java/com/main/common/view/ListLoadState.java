/*
 * Four load states for a list; LOADING marks a load in progress.
 */
package com.main.common.view;

public enum ListLoadState
{
    RESET,
    /**
     * 正在加载
     */
    LOADING,
    HIDE,
    NONE
}
