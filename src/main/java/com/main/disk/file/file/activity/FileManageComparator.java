package com.main.disk.file.file.activity;

import com.oblefen.androidclient.domain.FileOption;

import java.util.Comparator;

 /**
  * Same ordering as FileExplorerComparator: by mode first, then by key ignoring case.
  */
 class FileManageComparator implements Comparator {



    FileManageComparator(FileManageActivity activity) {
        this.activity = activity;
    }

    final FileManageActivity activity;

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareItems((FileOption) lhs, (FileOption) rhs);
    }

    /**
     * compare items
     *
     * @param object1 left file
     * @param object2 right file
     * @return negative, zero or positive value
     */
    public int compareItems(FileOption object1, FileOption object2) {
        if (object1.getMode() == object2.getMode()) {
            return object1.getKey().compareToIgnoreCase(object2.getKey());
        }
        // Items of different modes are ordered by their mode value
        return object1.getMode() - object2.getMode();
    }
}
