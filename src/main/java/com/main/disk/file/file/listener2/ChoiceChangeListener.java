/*
 * Callback for a remote file being checked or unchecked, receiving the list and returning a
 * boolean.
 */
package com.main.disk.file.file.listener2;

import com.oblefen.androidclient.domain.RemoteFile;

import java.util.ArrayList;

public interface ChoiceChangeListener {

    /**
     * 选择改变时的监听
     */
    boolean onChoiceChange(ArrayList<RemoteFile> datas, RemoteFile item, boolean isCheck);
}
