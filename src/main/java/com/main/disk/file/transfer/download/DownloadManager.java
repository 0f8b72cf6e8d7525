/*
 * Turns remote disk files, shared files, zip archive entries, certificate photos and resume
 * attachments into TransferFile tasks for a DownloadProvider, and deletes the files of tasks from
 * disk. Most add methods first create the default download directory. They then check free space
 * on a new thread, build each task with its own pick code and call provider.addTask, which refuses
 * a pick code already listed. Results reach the user as toasts through postMessage and
 * DownloadHandler, and some paths also broadcast the pick code to the transfer receiver action.
 * The provider calls clear() here after its lists change, and clear() passes the change on to
 * every registered DownloadObserver.
 */
package com.main.disk.file.transfer.download;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.common.log.Logger;
import android.text.TextUtils;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.FileTypeUtils;
import com.main.common.utils.FileUtils;
import com.main.common.utils.NotificationHelper;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.storage.StorageUtils;
import com.main.disk.certificate.model.CertUrlItem;
import com.main.disk.file.file.model.FileItem;
import com.main.disk.file.transfer.activity.TransferActivity;
import com.main.world.job.bean.ResumeAttachmentModel;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.domain.TransferFile;
import com.oblefen.androidclient.service.AppManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Serves as the TransferView given to its own provider, so changes the provider makes call back
 * into clear() here.
 */
public class DownloadManager implements TransferView {

    /**
     * Listeners that clear() notifies. It is a plain list, so an observer added twice is called
     * twice, and removeListener drops one occurrence.
     */
    private ArrayList<DownloadObserver> observers;

    Context context;

    DownloadProvider provider;

    /**
     * Built at field initialisation, before the constructor body runs, so postMessage works as
     * soon as the object exists.
     */
    private Handler handler = new DownloadHandler(this);

    public DownloadManager(Context context) {
        this.context = context;
        // This must be set before the provider is created: DownloadProviderImpl loads its tasks in
        // its constructor and then calls clear() here, which iterates this list.
        this.observers = new ArrayList<>();
        provider = new DownloadProviderImpl(context, this);
    }

    void showToast(String msg) {
        ToastUtils.show(context, msg);
    }

    /**
     * Hands text to DownloadHandler, whose case 107 shows it through showToast. The worker threads
     * of the add methods reach the toast only through this method.
     */
    private void postMessage(String msg) {
        Message message = handler.obtainMessage();
        message.obj = msg;
        message.what = 107;
        message.sendToTarget();
    }

    @Override
    public void addTask(RemoteFile file, boolean isOpen) {
        // Same as addTaskFlags with showMsg true, so both success and failure are announced.
        addTaskFlags(file, isOpen, true);

    }

    @Override
    public void addTaskFlags(final RemoteFile file, final boolean isOpen, final boolean showMsg) {
        // The directory check and the provider call in addTask(file, isOpen, showMsg) run on this
        // new thread, not on the caller's thread; that method then repeats the directory check
        // itself.
        new Thread() {
            @Override
            public void run() {
                String downloadTo = CommonUtils.getDefaultDownloadDir();
                File path = new File(downloadTo);
                try {
                    if (!path.exists()) {
                        path.mkdirs();
                    }
                } catch (Exception e) {
                    // Reached only if exists or mkdirs throws; the download is then dropped, and
                    // the message names the directory.
                    postMessage(context.getString(R.string.can_not_create_download_dir, downloadTo));
                    return;
                }
                // Resolves to the package-private three-argument addTask below, not to the
                // interface method, because of the extra boolean.
                addTask(file, isOpen, showMsg);
            }
        }.start();
    }

    @Override
    public void addAttachment(final ResumeAttachmentModel data) {
        // A null attachment is ignored, and no message is shown.
        if (data == null) return;
        // Unlike addTaskFlags, the directory is made on the calling thread; only the space check
        // and the provider call go to the worker thread.
        String downloadTo = CommonUtils.getDefaultDownloadDir();
        final File path = new File(downloadTo);
        try {
            if (!path.exists()) {
                path.mkdirs();
            }
        } catch (Exception e) {
            postMessage(context.getString(R.string.can_not_create_download_dir, downloadTo));
            return;
        }

        new Thread() {
            @Override
            public void run() {
                // The space test reads data.data.size.size, while the task below records
                // getFileSize().
                if (!hasEnoughSpace(data.data.size.size)) {
                    postMessage(
                            context.getString(R.string.download_text_need_more_storage)
                    );
                    return;
                }

                // A resume attachment is fetched straight from its url (FileDownloader,
                // aid "down_resume_attachment").
                TransferFile transferFile = new TransferFile(data.getFileName(), "down_resume_attachment",
                        data.getFileSize(), data.getPickCode(), path.getAbsolutePath(),
                        FileTypeUtils.getExtension(data.getFileName()), data.getUrl());
                transferFile.setAllowNetwork(data.getAllowNetwork());
                // The provider returns false when the pick code is already in the downloading or
                // completed list or when the database save fails; both cases lead to the add-fail
                // message.
                if (provider.addTask(transferFile)) {
                    postMessage(context.getString(R.string.download_files_start));
                    // Sent only after a successful add, with the pick code and transfer flag 1101.
                    sendFileIdBroadcast(transferFile.getPickcode());
                } else {
                    postMessage(context.getString(R.string.download_message_add_fail));
                }
            }
        }.start();
    }

    @Override
    public void addFile(final TransferFile transferFile) {
        // The task goes to the provider unchanged; no save path, parent path or network flag is
        // set here.
        if (transferFile == null) return;
        String downloadTo = CommonUtils.getDefaultDownloadDir();
        final File path = new File(downloadTo);
        try {
            if (!path.exists()) {
                path.mkdirs();
            }
        } catch (Exception e) {
            postMessage(context.getString(R.string.can_not_create_download_dir, downloadTo));
            return;
        }

        new Thread() {
            @Override
            public void run() {
                if (!hasEnoughSpace(transferFile.getFileSize())) {
                    postMessage(
                            context.getString(R.string.download_text_need_more_storage)
                    );
                    return;
                }
                if (provider.addTask(transferFile)) {
                    postMessage(context.getString(R.string.download_files_start));
                    sendFileIdBroadcast(transferFile.getPickcode());
                } else {
                    postMessage(context.getString(R.string.download_message_add_fail));
                }
            }
        }.start();
    }

    /**
     * True only when free bytes strictly exceed fileSize: with 500 bytes free, a 500-byte file is
     * refused and a 499-byte file is accepted. Space is measured on getDownloadPath(context),
     * which is looked up separately from the default download dir that the add methods create.
     */
    private boolean hasEnoughSpace(long fileSize) {
        return StorageUtils.getAvailableBytes(
                CommonUtils.getDownloadPath(context)
        ) > fileSize;
    }

    @Override
    public void addTasks(final ArrayList<RemoteFile> files) {
        // A null or empty list returns with no message.
        if (files == null || files.isEmpty()) {
            return;
        }
        String downloadTo = CommonUtils.getDefaultDownloadDir();
        final File path = new File(downloadTo);
        try {
            if (!path.exists()) {
                path.mkdirs();
            }
        } catch (Exception e) {
            postMessage(context.getString(R.string.can_not_create_download_dir, downloadTo));
            return;
        }

        new Thread() {
            @Override
            public void run() {
                boolean hasFail = false;

                for (RemoteFile file : files) {
                    // Each file is tested on its own against the current free space, not against
                    // the batch total: with 50 MB free, three 40 MB files all pass. A failure here
                    // returns at once, so files already queued stay queued and no start message
                    // follows.
                    if (!hasEnoughSpace(file.getFileSize())) {
                        postMessage(
                                context.getString(R.string.download_text_need_more_storage_and_cancel_task)
                        );
                        return;
                    }
                    TransferFile task = new TransferFile(file.getFileId(), file.getAreaId(), file.getFileName(),
                            file.getPickCode(), path.getAbsolutePath(), file.getDownloadType(),
                            file.getIco(), false, file.getFileSize(), file.getSha1(), file.getType() == 0, file.getPlayLong());
                    task.setAllowNetwork(file.getAllowNetwork());
                    // The first rejected file, whether a duplicate pick code or a failed save,
                    // stops the loop; later files are not tried, and earlier ones stay queued.
                    if (!provider.addTask(task)) {
                        hasFail = true;
                        break;
                    }
                    // Broadcast only for files that were actually added.
                    sendFileIdBroadcast(task.getPickcode());
                }
                if (hasFail) {
                    postMessage(context.getString(R.string.download_message_add_fail));
                } else {
                    postMessage(context.getString(R.string.download_files_start));
                }
            }
        }.start();
    }

    /**
     * Queues files of someone else's share as "down_share_file" tasks; FileDownloader reads the
     * share and receive codes back from the pick code "shareCode|receiveCode|id".
     */
    public void startDownload(final ArrayList<RemoteFile> files, final String shareCode, final String receiveCode) {
        // A null or empty list returns with no message.
        if (files == null || files.isEmpty()) {
            return;
        }
        String downloadTo = CommonUtils.getDefaultDownloadDir();
        final File path = new File(downloadTo);
        try {
            if (!path.exists()) {
                path.mkdirs();
            }
        } catch (Exception e) {
            postMessage(context.getString(R.string.can_not_create_download_dir, downloadTo));
            return;
        }

        new Thread() {
            @Override
            public void run() {
                // Unlike the other batch methods, this one tests the whole batch at once: files of
                // 30 MB and 40 MB need more than 70 MB free, and if the test fails nothing is
                // queued.
                long totalSize = 0L;
                for (RemoteFile file : files) {
                    totalSize += file.getFileSize();
                }
                if (!hasEnoughSpace(totalSize)) {
                    postMessage(context.getString(R.string.sd_card_space_not_enough));
                    return;
                }
                int added = 0;
                for (RemoteFile file : files) {
                    // The pick code joins the two codes and the type id with "|": share code s1,
                    // receive code r2 and type id 7 give "s1|r2|7". Because the provider refuses a
                    // repeated pick code, the same file of the same share cannot be queued twice.
                    TransferFile task = new TransferFile(file.getTypeId(), file.getFileName(), "down_share_file", file.getFileSize(),
                            shareCode + "|" + receiveCode + "|" + file.getTypeId(), path.getAbsolutePath(), file.getIco(), file.getType() == 0);
                    task.setAllowNetwork(file.getAllowNetwork());
                    // A rejected file does not stop this loop; the remaining files are still
                    // tried.
                    if (provider.addTask(task)) {
                        sendFileIdBroadcast(task.getPickcode());
                        added++;
                    }
                }
                // Any rejection picks the exists-list message: with three files of which one is
                // already queued, added is 2, which is less than 3.
                postMessage(context.getString(added < files.size() ? R.string.download_files_exist_list : R.string.download_files_start));
            }
        }.start();
    }

    @Override
    public void addFiles(final List<TransferFile> files) {
        // Unlike the other add methods, files is not checked for null or empty, the download
        // directory is not created and no pick code broadcast is sent.
        new Thread() {
            @Override
            public void run() {
                boolean hasFail = false;
                for (TransferFile file : files) {
                    // This check uses <, so a file exactly as large as the free space passes here,
                    // where hasEnoughSpace would refuse it.
                    if (StorageUtils.getAvailableBytes(
                            CommonUtils.getDownloadPath(context)
                    ) < file.getFileSize()) {
                        postMessage(
                                context.getString(R.string.download_text_need_more_storage_and_cancel_task)
                        );
                        return;
                    }
                    // As in addTasks, the first rejection ends the loop and leaves the earlier
                    // tasks queued.
                    if (!provider.addTask(file)) {
                        hasFail = true;
                        break;
                    }
                }
                if (hasFail) {
                    postMessage(context.getString(R.string.download_message_add_fail));
                } else {
                    postMessage(context.getString(R.string.download_files_start));
                }
            }
        }.start();
    }

    @Override
    public void addFileModels(final List<FileItem> files, final String folderName, final String userFolder) {
        // A null or empty list returns with no message.
        if (files == null || files.isEmpty()) {
            return;
        }
        String downloadTo = CommonUtils.getDefaultDownloadDir();
        final File path = new File(downloadTo);
        try {
            if (!path.exists()) {
                path.mkdirs();
            }
        } catch (Exception e) {
            postMessage(context.getString(R.string.can_not_create_download_dir, downloadTo));
            return;
        }

        new Thread() {
            @Override
            public void run() {
                boolean hasFail = false;
                for (FileItem file : files) {
                    // Per-file check as in addTasks; a failure returns at once and leaves earlier
                    // entries queued.
                    if (!hasEnoughSpace(file.getSize())) {
                        postMessage(
                                context.getString(R.string.download_text_need_more_storage_and_cancel_task)
                        );
                        return;
                    }
                    // An entry of a zip archive (FileItem of the zip file list): folderName is the
                    // archive's pick code, userFolder the folder inside the archive. FileDownloader
                    // asks for its url by "pickcode|" + full path (aid "down_zip"), as
                    // DownloadHelper did.
                    String inner = userFolder == null ? "" : userFolder;
                    // With folderName "pc", userFolder "docs" and a file "a.txt", the pick code is
                    // "pc|docs/a.txt"; a null or empty userFolder gives "pc|a.txt".
                    TransferFile task = new TransferFile(file.getName(), "down_zip", file.getSize(),
                            folderName + "|" + (TextUtils.isEmpty(inner) ? "" : inner + "/") + file.getName(),
                            path.getAbsolutePath(), file.getIcon(), file.getCategory() == 0, inner);
                    // Network permission is fixed at 0 for archive entries, whatever the item
                    // holds.
                    task.setAllowNetwork(0);
                    if (!provider.addTask(task)) {
                        hasFail = true;
                        break;
                    }
                }
                if (hasFail) {
                    postMessage(context.getString(R.string.download_message_add_fail));
                } else {
                    postMessage(context.getString(R.string.download_files_start));
                }
            }
        }.start();
    }

    @Override
    public void addCertificates(final List<CertUrlItem> files, final String folderName) {
        // A null or empty list returns with no message.
        if (files == null || files.isEmpty()) {
            return;
        }
        String downloadTo = CommonUtils.getDefaultDownloadDir();
        final File path = new File(downloadTo);
        try {
            if (!path.exists()) {
                path.mkdirs();
            }
        } catch (Exception e) {
            postMessage(context.getString(R.string.can_not_create_download_dir, downloadTo));
            return;
        }

        new Thread() {
            @Override
            public void run() {
                // Runs before any task is built, so an item's name may already have changed when
                // it is queued; the caller's list items are changed in place.
                renameDuplicates(files, folderName);
                boolean hasFail = false;
                for (CertUrlItem file : files) {
                    // The photo's url is both pickcode and download url (FileDownloader,
                    // aid "down_cert_photo"), so duplicate detection in the provider keys on the
                    // url. The size is passed as 0 and no space check is made.
                    TransferFile task = new TransferFile(file.getName(), "down_cert_photo", 0L,
                            file.getUrl(), path.getAbsolutePath(), file.getThumb(), file.getUrl());
                    // Every photo task records folderName as its parent path.
                    task.setParentPath(folderName);
                    task.setAllowNetwork(file.getAllowNetwork());
                    if (!provider.addTask(task)) {
                        hasFail = true;
                        break;
                    }
                }
                if (hasFail) {
                    postMessage(context.getString(R.string.download_message_add_fail));
                } else {
                    postMessage(context.getString(R.string.download_files_start));
                }
            }
        }.start();
    }

    /**
     * Gives each certificate the name folder + n, where n starts at 1 and only grows across the
     * items. Any value is skipped whose name matches a queued or finished task or the current name
     * of any item, both compared with the extension stripped. Example: folder "ID" and a task
     * "ID1.jpg" with ico "jpg". The first item tries ID1, which is taken, then ID2, and is named
     * ID2 + "." + its thumb. The second item tries ID2, now taken by the first item, and gets ID3.
     */
    private void renameDuplicates(List<CertUrlItem> files, String folder) {
        ArrayList<TransferFile> transferFiles = provider.getTasks();
        // if cache is empty, no need to check duplication
        if (transferFiles == null || transferFiles.isEmpty()) return;

        int n = 1;
        for (CertUrlItem file : files) {
            // The thumb value serves as the extension, both of the new name and in the comparison
            // with other items below.
            String ext = file.getThumb();

            CERT_NAME:
            while (true) {
                // If n ever reached Integer.MAX_VALUE, the item would keep its old name and the
                // loop would end.
                if (n < Integer.MAX_VALUE) {
                    String name = folder + n;
                    for (TransferFile local : transferFiles) {
                        String folderName = stripExtension(local.getFileName(), local.getIco());
                        if (folderName.equals(name)) {
                            n++;
                            // Restarts the while loop with the next n and rechecks both lists from
                            // the beginning.
                            continue CERT_NAME;
                        }
                    }

                    // no folder name in cache
                    for (CertUrlItem cache : files) {
                        String folderName = stripExtension(cache.getName(), cache.getThumb());
                        if (folderName.equals(name)) {
                            n++;
                            continue CERT_NAME;
                        }
                    }

                    // found ideal folder name
                    file.setName(name + "." + ext);
                }
                // Reached after the item is named, or when n is at its limit. It ends the search
                // for this item, and n keeps its value for the next item.
                break;
            }
        }
    }

    /**
     * Removes every occurrence of "." + ext, not only a trailing one: "ID1.jpg" with "jpg" gives
     * "ID1", and "a.jpg.jpg" gives "a".
     */
    private String stripExtension(String str, String ext) {
        return str.replace("." + ext, "");
    }

    @Override
    public void addTasksTo(final ArrayList<RemoteFile> files, final String userFolder, final String folderName) {
        // A null or empty list returns with no message.
        if (files == null || files.isEmpty()) {
            return;
        }
        String downloadTo = CommonUtils.getDefaultDownloadDir();
        final File path = new File(downloadTo);
        try {
            if (!path.exists()) {
                path.mkdirs();
            }
        } catch (Exception e) {
            postMessage(context.getString(R.string.can_not_create_download_dir, downloadTo));
            return;
        }

        new Thread() {
            @Override
            public void run() {
                boolean hasFail = false;
                for (RemoteFile file : files) {
                    if (!hasEnoughSpace(file.getFileSize())) {
                        postMessage(
                                context.getString(R.string.download_text_need_more_storage_and_cancel_task)
                        );
                        return;
                    }
                    // userFolder is the save directory asked for (the default download directory
                    // when empty); folderName the folder the file is listed under.
                    String saveDir = TextUtils.isEmpty(userFolder) ? path.getAbsolutePath() : userFolder;
                    // Download type and play length are fixed at 0, and isOpen is false. Unlike
                    // addTasks, this method sets no network permission and sends no broadcast.
                    TransferFile task = new TransferFile(file.getFileId(), file.getAreaId(), file.getFileName(),
                            file.getPickCode(), saveDir, 0,
                            file.getIco(), false, file.getFileSize(), file.getSha1(), file.getType() == 0, 0);
                    // The parent path is set for any non-null folderName, including an empty one.
                    if (folderName != null) {
                        task.setParentPath(folderName);
                    }
                    if (!provider.addTask(task)) {
                        hasFail = true;
                        break;
                    }
                }
                if (hasFail) {
                    postMessage(context.getString(R.string.download_message_add_fail));
                } else {
                    postMessage(context.getString(R.string.download_files_start));
                }
            }
        }.start();
    }

    @Override
    public List<TransferFile> getItems() {
        // Returns the provider's live completed list, not a copy, so later changes show through
        // it.
        return provider.getCompletedTasks();
    }

    @Override
    public List<TransferFile> getCheckedItems() {
        // Returns the provider's live downloading list, not a copy.
        return provider.getDownloadingTasks();
    }

    @Override
    public DownloadProvider getStateEvent() {
        return provider;
    }

    @Override
    public void addFileOption(final TransferFile transferFile, boolean isAddOption) {
        // The task leaves the provider's database and lists first, on the caller's thread. Its
        // files are deleted on a new thread only when isAddOption is true; otherwise they stay on
        // disk.
        provider.removeTask(transferFile);
        if (isAddOption) {
            Thread optionThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    deleteFromDisk(transferFile);
                }
            });
            optionThread.start();
        }
    }

    @Override
    public void removeFiles(final ArrayList<TransferFile> removes) {
        // fewer than 10 tasks: files under 10 MB are deleted right away
        if (removes.size() < 10) {
            ArrayList<TransferFile> smallTransferFiles = new ArrayList<>();
            for (TransferFile transferFile : removes) {
                // 10485760 is 10 × 1024 × 1024. Only finished tasks qualify: given a finished 2 MB
                // file, a finished 50 MB file and an unfinished 1 MB file, only the first is
                // deleted here on the caller's thread.
                if (transferFile.isStateFive() && transferFile.getFileSize() < 10485760L) {
                    deleteFromDisk(transferFile);
                    smallTransferFiles.add(transferFile);
                }
            }
            if (!smallTransferFiles.isEmpty()) {
                // The caller's list is changed in place, and the thread below iterates that same
                // list, so the caller must not change it after this call.
                removes.removeAll(smallTransferFiles);
            }
            if (removes.isEmpty()) {
                return;
            }
        }
        // With 10 or more tasks, all deletion happens on this thread. This method never touches
        // the provider's task records.
        Thread hadSuccessTask = new Thread(new Runnable() {
            @Override
            public void run() {
                for (TransferFile element : removes) {
                    deleteFromDisk(element);
                }
            }
        });
        hadSuccessTask.start();
    }

    /**
     * Synchronized on this manager, so deletions from the separate background threads run one at a
     * time.
     */
    final synchronized void deleteFromDisk(TransferFile transferFile) {
        // 文件夹的情况
        if (transferFile.isFolder()) {
            String path = transferFile.getSavePath();
            Logger.debug("=======folder====removeDownloadFromDisk====path=" + path);
            // A save path ending in /clouddisk/download is never deleted as a whole directory.
            if (!path.endsWith("/clouddisk/download")) {
                FileUtils.deleteDirectory(new File(path));
            }
            return;
        }
        // 文件(ts) 下载情况
        String path = transferFile.getSaveDir();
        Logger.debug("=======ts====removeDownloadFromDisk====dir=" + path);
        // A single file is deleted when the task has type 0 and getTsDownloadCount() is at most 0,
        // or when its save dir is the download root itself, so the root is never removed.
        // Otherwise the whole save dir is deleted.
        if ((transferFile.getTsDownloadCount() <= 0 && transferFile.getType() == 0)
                || path.endsWith("/clouddisk/download")) {
            File file;
            // A finished task's file lies at its save path; an unfinished task has only the temp
            // file given by generateTempPath().
            if (transferFile.isStateFive()) {
                file = new File(transferFile.getSavePath());
            } else {
                file = new File(transferFile.generateTempPath());
            }
            if (file.exists()) {
                file.delete();
                // The media record is removed only for a file that existed.
                CommonUtils.deleteMediaRecord(file);
            }
        } else {
            Logger.debug("=======ts====removeDownloadFromDisk====deleteFolder=" + path);
            FileUtils.deleteDirectory(new File(path));
        }
    }

    @Override
    public void addListener(DownloadObserver observer) {
        Logger.debug("=====registerDownloadObserver:" + observer);
        this.observers.add(observer);
    }

    @Override
    public void removeListener(DownloadObserver observer) {
        Logger.debug("=====deregisterDownloadObserver:" + observer);
        this.observers.remove(observer);
    }

    @Override
    public void clear() {
        // Despite the name, this method only notifies: each observer gets onDownloadChanged(this).
        // An observer must not add or remove listeners inside that callback, or this iterator
        // throws ConcurrentModificationException.
        for (Iterator<DownloadObserver> it = observers.iterator(); it.hasNext(); ) {
            DownloadObserver observer = it.next();
            observer.onDownloadChanged(this);
        }
    }

    /**
     * Runs on the calling thread; addTaskFlags calls it from its worker thread.
     */
    final void addTask(RemoteFile file, boolean isOpen, final boolean showMsg) {
        String downloadTo = CommonUtils.getDefaultDownloadDir();
        final File path = new File(downloadTo);
        try {
            if (!path.exists()) {
                path.mkdirs();
            }
        } catch (Exception e) {
            postMessage(context.getString(R.string.can_not_create_download_dir, downloadTo));
            return;
        }

        final TransferFile transferFile;
        transferFile = new TransferFile(file.getFileId(), file.getAreaId(), file.getFileNameForDisplay(),
                file.getPickCode(), path.getAbsolutePath(),
                file.getDownloadType(), file.getIco(),
                isOpen, file.getFileSize(), file.getSha1(), file.getType() == 0, file.getPlayLong());
        // The state is set before the provider call, so the task enters the provider with state 3.
        transferFile.setState(3);
        transferFile.setAllowNetwork(file.getAllowNetwork());
        boolean isSuccess = provider.addTask(transferFile);
        if (isSuccess) {
            if (showMsg) {
                postMessage(context.getString(R.string.download_files_start2));
            }
            // The notification text shows AppManager.countPendingTransfers(). The same
            // notification id is cancelled below once nothing is downloading.
            int downloadingTasks = AppManager.countPendingTransfers();
            NotificationHelper.showTransferNotify(context,
                    context.getString(R.string.message_notify_msg, downloadingTasks), context.getString(R.string.message_notify_msg, downloadingTasks),
                    20111109, TransferActivity.class, 1101);
            sendFileIdBroadcast(file.getPickCode());
            // This message is shown even when showMsg is false.
            if (isOpen) {
                postMessage(context.getString(R.string.message_open_cache));
            }
        } else {
            String msg = context.getString(R.string.download_message_add_fail);
            if (showMsg) {
                postMessage(msg);
            }
        }
        // Checked after either branch: once the downloading list is empty, the transfer
        // notification is removed.
        if (provider.getDownloadingTasks() != null && provider.getDownloadingTasks().size() == 0) {
            NotificationHelper.cancelNotification(context, 20111109);
        }
    }

    /**
     * Unlike addTask, this method does not put the task in the provider; instead the task travels
     * in a broadcast with flag 3. DownloadProviderImpl.canAdd always returns true, so the
     * broadcast is sent whenever the directory step succeeds.
     */
    private void addAndStart(RemoteFile file, boolean showMsg) {
        String downloadTo = CommonUtils.getDefaultDownloadDir();
        final File path = new File(downloadTo);
        try {
            if (!path.exists()) {
                path.mkdirs();
            }
        } catch (Exception e) {
            // This path reports the cache-dir message, not the download-dir message.
            postMessage(context.getString(R.string.can_not_create_cache_dir, downloadTo));
            return;
        }
        final TransferFile transferFile;
        transferFile = new TransferFile(file.getFileId(), file.getAreaId(), file.getFileNameForDisplay(),
                file.getPickCode(), path.getAbsolutePath(),
                0, file.getIco(),
                showMsg, file.getFileSize(), file.getSha1(), file.getType() == 0, file.getPlayLong());
        transferFile.setState(3);
        transferFile.setAllowNetwork(file.getAllowNetwork());
        boolean isSuccess = provider.canAdd(transferFile);
        if (isSuccess) {
            sendTaskBroadcast(transferFile);
        } else {
            postMessage(context.getString(R.string.download_message_add_fail));
        }
    }

    private void sendFileIdBroadcast(String fileId) {
        // sendTaskBroadcast uses the same action and flag extra key; the flag value tells them
        // apart, 1101 here and 3 there.
        Intent filter = new Intent("com.main.disk.file.transfer.service.transfer.TransferReceiver");
        filter.putExtra("intent_param_name_fileid_name", fileId);
        filter.putExtra("intent_param_name_transfer_flag", 1101);
        context.sendBroadcast(filter);
    }

    private void sendTaskBroadcast(TransferFile transferFile) {
        Intent filter = new Intent("com.main.disk.file.transfer.service.transfer.TransferReceiver");
        filter.putExtra("TransferFile", transferFile);
        filter.putExtra("intent_param_name_transfer_flag", 3);
        context.sendBroadcast(filter);
    }

    @Override
    public void refresh() {
        // Order matters. The provider's in-memory lists are emptied first, while its database is
        // left alone. Observers are then told and see empty lists, and only after that are they
        // dropped, so listeners must call addListener again.
        provider.clear();
        clear();
        observers.clear();
    }

    @Override
    public void removeFile(TransferFile transferFile) {
        // Only records the task in the provider's pending list; nothing is deleted, and no task
        // list changes.
        provider.addPending(transferFile);
    }

    @Override
    public void markFile(TransferFile transferFile) {
        // Only records the task in the provider's removed list.
        provider.addRemoved(transferFile);
    }

}
