/*
 * Callback to which ShareJumpDispatcher.jumpToLocalPage forwards file info and type.
 */
package com.oblefen.androidclient.UI;

/**
 * 跳转至对应页面监听器
 */
public interface JumpToPageListener {
    void clicktojump(String file_Info, String fileursType);
}
