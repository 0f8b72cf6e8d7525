/*
 * Orders FileItem entries so those of type 0 come before all others; two entries that are both 0,
 * or both non-zero, compare equal.
 */
package com.main.disk.file.uidisk.adapter;

import com.main.disk.file.uidisk.model.FileItem;

import java.util.Comparator;

class ZipSortComparator implements Comparator {
    final ZipPreviewAdapter adapter;

    ZipSortComparator(ZipPreviewAdapter zippreviewadapter) {
        adapter = zippreviewadapter;
    }

    @Override
    public int compare(Object first, Object second) {
        return compareItems((FileItem) first, (FileItem) second);
    }

    public int compareItems(FileItem first, FileItem second) {
        int firstType = first.getType();
        int secondType = second.getType();
        // Example: types [1, 0, 2, 0] sort to [0, 0, 1, 2], since Collections.sort is stable and
        // keeps the existing order among equal entries.
        if (firstType != secondType && (firstType == 0 || secondType == 0)) {
            return first.getType() != 0 ? 1 : -1;
        } else {
            return 0;
        }
    }
}
