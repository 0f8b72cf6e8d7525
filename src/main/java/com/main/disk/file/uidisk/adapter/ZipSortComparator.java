package com.main.disk.file.uidisk.adapter;

import com.main.disk.file.uidisk.model.FileItem;

import java.util.Comparator;

/**
 * Orders type-0 entries before entries of any other type; all other pairs compare equal.
 */
class ZipSortComparator implements Comparator {
    final ZipPreviewAdapter adapter;

    ZipSortComparator(ZipPreviewAdapter zippreviewadapter) {
        adapter = zippreviewadapter;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareItems((FileItem) obj, (FileItem) obj1);
    }

    public int compareItems(FileItem fileitem, FileItem fileitem1) {
        int i = fileitem.getType();
        int j = fileitem1.getType();
        // Only a pair where exactly one side has type 0 is ordered; e.g. types 0 and 1 give -1,
        // and 1 and 0 give 1.
        if (i != j && (i == 0 || j == 0)) {
            return fileitem.getType() != 0 ? 1 : -1;
        } else {
            return 0;
        }
    }
}
