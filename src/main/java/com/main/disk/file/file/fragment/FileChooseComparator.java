/*
 * Orders FileOption entries first by mode, lower mode first, and then by key ignoring case. For
 * example, modes 0 and 2 give -2, and equal modes with keys "b" and "A" put "A" first.
 */
package com.main.disk.file.file.fragment;

import com.oblefen.androidclient.domain.FileOption;

import java.util.Comparator;

class FileChooseComparator implements Comparator {
    final LocalFileChooseFragment fragment;

    FileChooseComparator(LocalFileChooseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object fileOptionOneObject, Object fileOptionTwoObject) {
        return this.compareFiles((FileOption) fileOptionOneObject, (FileOption) fileOptionTwoObject);
    }

    public int compareFiles(FileOption fileOptionOne, FileOption fileOptionTwo) {
        if (fileOptionOne.getMode() == fileOptionTwo.getMode())
            return fileOptionOne.getKey().compareToIgnoreCase(fileOptionTwo.getKey());
        else
            return fileOptionOne.getMode() - fileOptionTwo.getMode();

    }
}
