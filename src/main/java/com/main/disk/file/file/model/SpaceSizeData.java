/*
 * Holds one storage figure, a numeric size and its formatted text, tied to the FileSpaceModel that
 * built it. toString prints both values.
 */
package com.main.disk.file.file.model;

public class SpaceSizeData {
    long size;
    String sizeFormat;
    /**
     * Set once in the constructor. FileSpaceModel passes itself here.
     */
    final FileSpaceModel owner;

    public SpaceSizeData(FileSpaceModel owner) {
        this.owner = owner;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getSizeFormat() {
        return sizeFormat;
    }

    public void setSizeFormat(String sizeFormat) {
        this.sizeFormat = sizeFormat;
    }

    @Override
    public String toString() {
        return "Data{" +
                "size=" + size +
                ", sizFormat='" + sizeFormat + '\'' +
                '}';
    }
}
