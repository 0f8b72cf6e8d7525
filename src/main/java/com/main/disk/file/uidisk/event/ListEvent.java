/*
 * Wraps either one RemoteFile with an integer type or a whole list of RemoteFile, and posts it
 * through EventBusUtils. The list constructor fixes type to 5, which is exactly what isAll()
 * tests. A subscriber checks isAll() to choose between getFiles() and getFile().
 */
package com.main.disk.file.uidisk.event;

import com.main.common.utils.EventBusUtils;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.ArrayList;
import java.util.List;

public class ListEvent{
    private List<RemoteFile> files = new ArrayList<>();
    private RemoteFile file = new RemoteFile();
    private int type;

    /**
     * Used only by postFile; type stays 0 and files stays an empty list.
     */
    private ListEvent(RemoteFile file){
        this.file = file;
    }

    public ListEvent(RemoteFile file,int type){
        this.file = file;
        this.type = type;
    }

    /**
     * Type 5 marks this event as a whole list; postFileType called with 5 would also read as
     * isAll() while files stays empty.
     */
    public ListEvent(List<RemoteFile> files){
        this.files = files;
        this.type = 5;
    }

    public int getType() {
        return type;
    }

    public static void postFileType(RemoteFile file, int type){
        EventBusUtils.post(new ListEvent(file, type));
    }

    public static void postFile(RemoteFile file){
        EventBusUtils.post(new ListEvent(file));
    }

    public static void postList(List<RemoteFile> files){
        EventBusUtils.post(new ListEvent(files));
    }

    public boolean isAll() {
            return (type==5);
            }

    public RemoteFile getFile(){
        return this.file;
    }

    public List<RemoteFile> getFiles(){
        return this.files;
    }
}
