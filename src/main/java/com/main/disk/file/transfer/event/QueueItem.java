/*
 * Pairs an UploadFile with a position; the static sequence and priority are shared by every
 * instance rather than held per item.
 */
package com.main.disk.file.transfer.event;

import com.oblefen.androidclient.domain.UploadFile;

public class QueueItem {
    public static int sequence;

    public static int priority = 1;

    public UploadFile item;
    public int position = 0;

    public QueueItem(UploadFile file,int position) {
        this.item = file;
        this.position = position;
    }
}
