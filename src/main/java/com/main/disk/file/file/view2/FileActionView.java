/*
 * Display operations handed to a FileActionCallback through setPresenter: loading indicators,
 * messages, notices and failures, and display of one or more RemoteFile objects in several
 * layouts. It extends Releasable, so implementations also carry that interface's contract.
 */
package com.main.disk.file.file.view2;

import com.main.common.component.base.Releasable;
import com.main.common.component.tag.model.TagViewModel;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.ArrayList;

/**
 * 文件操作View层
 */
public interface FileActionView extends Releasable {
    void showLoading();
    void hideLoading();
    void showFile(RemoteFile file);
    void showFileTags(RemoteFile file, java.util.List<TagViewModel> tagList);
    void showFileWithMessage(RemoteFile file, String message);
    void showMessage(String message);
    void showFileInfo(String cid, String pid, String name);
    void showFileDetails(String cid, String pickCode, String name, String pid);
    /**
     * Same parameter list as showConfirmDialog; the two differ only by name.
     */
    void showFileSelection(String cid, String name, boolean allowParent, ArrayList<RemoteFile> files);
    void showFilePage(ArrayList<RemoteFile> files, int index, int count);
    void showFiles(java.util.List<RemoteFile> files);
    void showFileOptions(RemoteFile file);
    void showFileChoices(java.util.List<RemoteFile> files);
    void showNotice(String message);
    void showConfirmDialog(String cid, String name, boolean allowParent, ArrayList<RemoteFile> files);
    void showFileProperties(RemoteFile file);
    void showFailure(String message);
}
