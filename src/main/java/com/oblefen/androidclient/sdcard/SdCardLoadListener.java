package com.oblefen.androidclient.sdcard;

import com.oblefen.androidclient.domain.FileItem;

import java.util.ArrayList;

/**
 * sd卡加载监听者
 */
public interface SdCardLoadListener {

    /**
     * 加载失败
     */
    void onLoadSDerror(String error);

    /**
     * 加载成功
     */
    void onLoadSDdata(ArrayList<FileItem> sDCardLists);
}
