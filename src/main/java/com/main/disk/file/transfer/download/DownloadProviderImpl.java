/*
 * Holds download tasks in two copy-on-write lists, downloading and completed, which are filled
 * from DownloadListDb at construction and kept in step with the database as tasks are added,
 * completed and removed. After a list change it calls observer.clear(), which in DownloadManager
 * notifies every DownloadObserver, and most changes also call TransferNotifier.requestRefresh().
 * Many lookups go to the database alone and never read the lists. A pick code that appears in
 * either list is the duplicate key for addTask.
 */
package com.main.disk.file.transfer.download;

import android.content.Context;

import com.common.log.Logger;
import com.main.disk.file.transfer.download2.TransferManager;
import com.main.disk.file.transfer.manager.TransferNotifier;
import com.oblefen.androidclient.database.DownloadListDb;
import com.oblefen.androidclient.domain.TransferFile;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadProviderImpl implements DownloadProvider {

    private TransferView observer;
    /**
     * Filled only by addPending and addRemoved and emptied only by clear(); nothing else here
     * reads them.
     */
    private List<TransferFile> pendingTasks = new ArrayList<>();
    private List<TransferFile> removedTasks = new ArrayList<>();

    private DownloadListDb taskDatabase;

    public DownloadProviderImpl(Context context, TransferView observer) {
        this.observer = observer;
        // Because these are copy-on-write lists, the foreach loops here do not throw when
        // DownloadManager's worker threads add tasks at the same time, and removing inside a loop
        // is allowed. The lists must exist before loadTasks fills them.
        downloadingTasks = new CopyOnWriteArrayList<>();
        completedTasks = new CopyOnWriteArrayList<>();

        taskDatabase = new DownloadListDb(context);
        // loadTasks ends with observer.clear(), which calls back into the TransferView while that
        // object is still being constructed.
        loadTasks();
    }

    private void loadTasks() {

        List<TransferFile> list = taskDatabase.getAllTasks();
        for (TransferFile element : list) {

            if (element.isStateFive()) {
                // Each finished task goes to the front, reversing database order, so A, B and C
                // load as C, B and A. Unfinished tasks keep their order.
                completedTasks.add(0, element);
            } else {
                downloadingTasks.add(element);
            }
        }

        list.clear();
        // The shared transferFiles static points at this same live list, so changes here show
        // up there.
        com.oblefen.androidclient.service.AppManager.transferFiles = downloadingTasks;
        observer.clear();
    }

    private List<TransferFile> downloadingTasks;
    private List<TransferFile> completedTasks;

    @Override
    public ArrayList<TransferFile> getTasks() {
        ArrayList<TransferFile> list = new ArrayList<>();
        list.addAll(completedTasks);
        list.addAll(downloadingTasks);
        return list;
    }

    @Override
    public void addPending(TransferFile transferFile) {
        pendingTasks.add(transferFile);
    }

    @Override
    public void addRemoved(TransferFile transferFile) {
        removedTasks.add(transferFile);
    }

    @Override
    public List<TransferFile> getCompletedTasks() {
        return completedTasks;
    }

    @Override
    public List<TransferFile> getDownloadingTasks() {
        return downloadingTasks;
    }

    @Override
    public void taskCompleted(TransferFile transferFile) {

        Logger.debug("DownloadProviderbImpl : downloadCompleted :" + transferFile.getFileName());
        if (transferFile.isOpen()) {
            // An open task is saved again before it is marked completed.
            taskDatabase.saveTask(transferFile);
        }

        taskDatabase.updateOnCompleted(transferFile);
        transferFile.index = 3;
        downloadingTasks.remove(transferFile);
        // The task moves to the front of the completed list, the same position loadTasks uses.
        completedTasks.add(0, transferFile);
        observer.clear();

        transferFile.index = 4;

        // finishedCount counts only tasks that are not open.
        if (!transferFile.isOpen()) {
            TransferManager.finishedCount++;

        }

        TransferNotifier.requestRefresh();
    }

    @Override
    public boolean addTask(TransferFile transferFile) {

        // A pick code already in either list rejects the task before any database write.
        for (TransferFile tf1 : completedTasks) {
            if (tf1.getPickcode().equals(transferFile.getPickcode())) {
                return false;
            }
        }

        for (TransferFile tf2 : downloadingTasks) {
            if (tf2.getPickcode().equals(transferFile.getPickcode())) {
                return false;
            }
        }

        // The task joins the in-memory list only after the database save succeeds; a failed save
        // returns false and changes nothing.
        if (taskDatabase.saveTask(transferFile)) {
            downloadingTasks.add(transferFile);
            observer.clear();
            TransferNotifier.requestRefresh();

            return true;
        }
        return false;
    }

    @Override
    public boolean canAdd(TransferFile transferFile) {
        // Always returns true; no check is made.
        return true;
    }

    @Override
    public TransferFile getTask(String s) {
        return taskDatabase.getTask(s);
    }

    @Override
    public void removeTask(TransferFile transferFile) {

        taskDatabase.deleteTask(transferFile.getPickcode(), "" + transferFile.getType());

        // State five selects the list: a finished task is removed from the completed list, any
        // other task from the downloading list.
        if (!transferFile.isStateFive()) {
            int start = downloadingTasks.indexOf(transferFile);
            if (start != -1) {
                downloadingTasks.remove(start);
            }
            TransferNotifier.requestRefresh();
        } else {
            int start = completedTasks.indexOf(transferFile);
            if (start != -1) {
                completedTasks.remove(start);
            }
        }

        observer.clear();

        TransferNotifier.requestRefresh();
    }

    @Override
    public boolean containsTask(String s, String s1) {
        return taskDatabase.exists(s, s1);
    }

    @Override
    public void removeTask(String s, String s1, boolean art) {
        taskDatabase.deleteTask(s, s1);
        // When art is true, the completed list is searched, otherwise the downloading list. The
        // database row is deleted either way. Only the first match is removed, and observers are
        // told only when a match is found.
        List<TransferFile> tmp = art ? completedTasks : downloadingTasks;
        for (TransferFile tf1 : tmp) {
            if (tf1.getPickcode().equals(s) && s1.equals("" + tf1.getType())) {
                tmp.remove(tf1);
                observer.clear();
                break;
            }
        }
    }

    @Override
    public TransferFile findCompletedTask(String s) {
        // Searches the downloading list, not the completed list, and returns the first task whose
        // pick code matches, or null.
        for (TransferFile tf1 : downloadingTasks) {
            if (tf1.getPickcode().equals(s)) {
                return tf1;
            }
        }
        return null;
    }

    @Override
    public boolean renameTask(String pickcode, String newName) {
        // Only queries the database; no task is renamed here.
        return taskDatabase.isDownloaded(pickcode, newName);
    }

    @Override
    public boolean isDownloading(String playUrl) {
        return taskDatabase.hasAnyTask(playUrl);
    }

    @Override
    public String getPath(String pickcode, String s1) {
        return taskDatabase.getSavePath(pickcode, s1);
    }

    @Override
    public void clear() {
        // Empties memory only; the database keeps every task. AppManager.transferFiles refers to
        // the same list object, so it is emptied as well.
        downloadingTasks.clear();
        completedTasks.clear();
        removedTasks.clear();
        pendingTasks.clear();
    }

    @Override
    public boolean removeKey(String pickcode) {
        // Only a database query; nothing is removed.
        return taskDatabase.hasDownloaded(pickcode);
    }

    @Override
    public String getFileName(String pickcode) {
        return taskDatabase.getCompletedSavePath(pickcode);
    }

    @Override
    public void saveTask(TransferFile transferFile) {
        // Writes to the database only; the in-memory lists do not change.
        taskDatabase.saveTask(transferFile);
    }

}
