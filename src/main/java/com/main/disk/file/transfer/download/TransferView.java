/*
 * Declares what a transfer list exposes. Listeners are DownloadObserver instances that can be
 * added and removed. Entries can be added from RemoteFile, TransferFile, FileItem, CertUrlItem and
 * ResumeAttachmentModel inputs, and can be removed or marked. All items or only the checked items
 * can be read back. Only the contract is defined here, so ordering, duplicates and threading are
 * left to each implementation.
 */
package com.main.disk.file.transfer.download;

import com.main.disk.certificate.model.CertUrlItem;
import com.main.disk.file.file.model.FileItem;
import com.main.world.job.bean.ResumeAttachmentModel;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.domain.TransferFile;

import java.util.ArrayList;
import java.util.List;

public interface TransferView {

    void addListener(DownloadObserver observer);

    void removeListener(DownloadObserver observer);

    void removeFile(TransferFile f);

    void removeFiles(ArrayList<TransferFile> files);

    void addFile(TransferFile files);

    void markFile(TransferFile files);

    DownloadProvider getStateEvent();

    void refresh();

    List<TransferFile> getItems();

    void addTask(RemoteFile file, boolean download);

    void addTaskFlags(RemoteFile file, boolean download, boolean load);

    void addFileOption(TransferFile file, boolean download);

    void addAttachment(ResumeAttachmentModel file);

    void clear();

    void addTasks(ArrayList<RemoteFile> files);

    void addTasksTo(ArrayList<RemoteFile> files, String savePath, String from);

    void addFiles(List<TransferFile> files);

    void addCertificates(List<CertUrlItem> data, String sid);

    void addFileModels(List<FileItem> files, String pickCode, String from);

    List<TransferFile> getCheckedItems();
}
