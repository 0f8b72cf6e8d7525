/*
 * Answers whether a path names a directory, for ZipPreviewAdapter's sorting.
 */
package com.main.disk.file.uidisk.adapter;

public interface FolderChecker {
    public abstract boolean isDirectory(String s);
}
