/*
 * Orders FileOption items by mode first, then by key ignoring case.
 */
package com.main.disk.file.file.activity;

import com.oblefen.androidclient.domain.FileOption;

import java.util.Comparator;

 class FileExplorerComparator implements Comparator {

    FileExplorerComparator(FileExplorerActivity activity) {
        this.activity = activity;
    }
    final FileExplorerActivity activity;

    @Override
    public int compare(Object object1, Object object2) {
        return compareItems((FileOption) object1, (FileOption) object2);
    }

    /**
     * With the same mode, keys decide: "b" against "A" is positive, so "A" sorts first. Modes 0
     * and 1 give 0 - 1 = -1, which puts mode 0 first.
     */
    public int compareItems(FileOption object1, FileOption object2) {
        if (object1.getMode() == object2.getMode()) {
            return object1.getKey().compareToIgnoreCase(object2.getKey());
        }

        // Items of different modes are ordered by their mode value
        return object1.getMode() - object2.getMode();

    }
}
