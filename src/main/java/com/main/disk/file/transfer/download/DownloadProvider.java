/*
 * A task store that DownloadManager reads and changes. DownloadProviderImpl keeps downloading and
 * completed TransferFile lists in memory, backed by a DownloadListDb. It adds tasks keyed by pick
 * code and moves finished tasks to the completed list. It also answers lookups, several of which
 * go straight to the database.
 */
package com.main.disk.file.transfer.download;

import com.oblefen.androidclient.domain.TransferFile;

import java.util.ArrayList;
import java.util.List;

public interface DownloadProvider {

    ArrayList<TransferFile> getTasks();

    List<TransferFile> getCompletedTasks();

    List<TransferFile> getDownloadingTasks();

    void taskCompleted(TransferFile transferFile);

    boolean addTask(TransferFile transferFile);

    TransferFile getTask(String s);

    void removeTask(TransferFile transferFile);

    boolean containsTask(String s, String s1);

    void removeTask(String s, String s1, boolean b);

    TransferFile findCompletedTask(String s);

    boolean renameTask(String s, String s1);

    boolean isDownloading(String s);

    String getPath(String s, String s1);

    void clear();

    boolean removeKey(String s);

    String getFileName(String s);

    boolean canAdd(TransferFile transferFile);

    void saveTask(TransferFile transferFile);

    void addPending(TransferFile transferFile);

    void addRemoved(TransferFile transferFile);
}
