/*
 * Serializable record of a local file's name, path, size, modification time and a type code.
 */
package com.main.disk.file.uidisk.model;

import java.io.Serializable;

//本地文件信息
public class FileItem implements Serializable {
    private String name;
    private String path;
    private long size;
    private long modifiedTime;
    /**
     * Stays -1 until setType is called.
     */
    private int type = -1;

    public long getModifiedTime() {
        return modifiedTime;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    //设置 type可选范围是【-1，1】
    public void setType(int type) {
        // Only -1, 0 and 1 pass; a value such as 2 or -2 throws IllegalArgumentException and
        // leaves the type unchanged.
        if (type < -1 || type > 1) {
            throw new IllegalArgumentException("the type value must be one of [-1,1]");
        }
        this.type = type;
    }


}
