/*
 * Holds a folder's name, total size, item count and TransferItem list; getFiles returns the live
 * list, so the parser adds to it directly.
 */
package com.main.disk.file.transfer.model;

import java.util.ArrayList;

public class TransferFolder {
    private String name;
    private long size;
    private int count;
    private ArrayList<TransferItem> files=new ArrayList<>();

    public void setName(String name){
        this.name=name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size){
        this.size=size;
    }

    public void setCount(int count){
        this.count=count;
    }

    public ArrayList<TransferItem> getFiles() {
        return files;
    }
}
