/*
 * Callbacks that TransferExpandableAdapter sends when transfer rows are tapped: selection changes,
 * the operate-all button, and stopping, resuming or opening an item.
 */
package com.main.disk.file.file.adapter;

import com.oblefen.androidclient.domain.TransferFile;

public interface TransferActionListener2 {

    void onSelectModeEntered();

    //停止任务
    void onStopTask(TransferFile transferFile);

    //选择文件
    void onSelectedCountChanged(int count);

    void onOperateAll();

    //重新开始任务
    void onResumeTask(TransferFile transferFile);

    //打开文件
    void onItemClick(TransferFile transferFile);
}
