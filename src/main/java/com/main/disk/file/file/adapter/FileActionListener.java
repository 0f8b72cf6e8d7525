/*
 * Callbacks for actions on a file list. Methods ending in At receive an int position,
 * setSelectMode receives a flag and onSelectCount a count; the others take no arguments.
 */
package com.main.disk.file.file.adapter;

public interface FileActionListener {
    void onStarAt(int position);

    void onCopy();

    void onDownload();

    void onSelectAll();

    void onMoveAt(int position);

    void onShareAt(int position);

    void onRename();

    void setSelectMode(boolean on);

    void onRefresh();

    void onSelectCount(int count);

    void onOpenAt(int position);

    void onClearSelection();

    void onDeleteAt(int position);

    void onDetails();
}
