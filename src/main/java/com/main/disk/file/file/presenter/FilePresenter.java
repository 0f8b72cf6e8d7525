/*
 * Binds a view to FileApi: each public method starts exactly one request, applies the inherited
 * ioTransformer, subscribes, and routes the emitted model to one of the view's callbacks. Some
 * methods fulfil FileActionView; the rest are extra public entry points. The constructor registers
 * this presenter with the view, and each subscription is handed to the inherited addSubscription
 * instead of being returned. Failures take one of two paths: showFile, showMessage,
 * showFileSelection and showFiles, and so deleteFile, tell the view onActionDone. Every other
 * method only prints the stack trace and calls no view method.
 */
package com.main.disk.file.file.presenter;

import androidx.annotation.NonNull;

import com.main.common.component.base.RxSchedulerPresenter;
import com.main.common.component.tag.model.TagViewModel;
import com.main.disk.file.file.view2.FileActionCallback;
import com.main.disk.file.file.view2.FileActionView;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.ArrayList;
import java.util.List;

public class FilePresenter extends RxSchedulerPresenter implements FileActionView {
    /**
     * The sink for every result and, for four requests, the onActionDone signal on failure; set
     * once in the constructor and never replaced.
     */
    @NonNull
    private final FileActionCallback view;
    /**
     * The only other field, so each call is independent: nothing is cached or shared between
     * requests in this class.
     */
    @NonNull
    private final FileApi api;

    public FilePresenter(@NonNull FileActionCallback view, @NonNull FileApi api) {
        this.view = view;
        this.api = api;

        // Runs last, after both fields are assigned, so a view that calls back into the presenter
        // during setPresenter already finds api in place.
        view.setPresenter(this);
    }

    @Override
    public void showFile(RemoteFile file) {
        // On success the FileAttributeModel goes to onFileEvent, the callback that most requests
        // here share, so onFileEvent receives many model types.
        addSubscription(api.loadFileAttributes(file).compose(ioTransformer())
                .subscribe(view::onFileEvent, e -> view.onActionDone()));        //出错时也通知 view 完成
    }


    @Override
    public void showMessage(String pickCode) {
        // pickCode is forwarded unchanged; nothing here checks it for null or empty.
        addSubscription(api.loadFolderInfo(pickCode).compose(ioTransformer())
                .subscribe(view::onFileEvent, e -> view.onActionDone()));
    }

    @Override
    public void showFileSelection(String movePickCode, String categoryId, boolean isRoot, ArrayList<RemoteFile> files) {
            // movePickCode is passed as the nodeName of moveFilesTo and categoryId as its
            // categoryId; the PendingFileModel goes to onFileEvent.
            addSubscription(api.moveFilesTo(files, movePickCode, categoryId).compose(ioTransformer()).subscribe(view::onFileEvent, e -> view.onActionDone()));
    }

    @Override
    public void showConfirmDialog(String copyPickCode, String categoryId, boolean isRoot, ArrayList<RemoteFile> list) {
            // The cast to Action1<Throwable> gives the overloaded Throwable::printStackTrace a
            // fixed target type so subscribe can pick its onNext/onError form; the same cast
            // recurs in every print-only method below.
            addSubscription(api.copyFilesTo(list, copyPickCode, categoryId).compose(ioTransformer()).subscribe(view::onFileChanged, (rx.functions.Action1<Throwable>) Throwable::printStackTrace));
    }

    @Override
    public void showFiles(List<RemoteFile> files) {
            // On failure the view is told the action is done, the same as showFile.
            addSubscription(api.deleteFiles(files).compose(ioTransformer()).subscribe(view::onFileEvent, e -> view.onActionDone()));
    }

    /**
     * Deletes one file by its id, through the same request as showFiles.
     */
    public void deleteFile(String fileId) {
        RemoteFile file = new RemoteFile();
        file.setFileId(fileId);
        // Only the id and the fixed file type 1 are set on the new RemoteFile before it is sent.
        file.setFileType(1);
        // A fresh one-element list, so exactly this file is sent and the failure path of
        // showFiles, onActionDone, applies here too.
        List<RemoteFile> files = new ArrayList<>();
        files.add(file);
        showFiles(files);
    }

    public void uploadFile(String filePickCode, String categoryId, String cwd) {
            addSubscription(api.renameFolder(filePickCode, categoryId, cwd).compose(ioTransformer()).subscribe(view::onFileEvent, (rx.functions.Action1<Throwable>) Throwable::printStackTrace));
    }

    @Override
    public void showNotice(String forbidReason) {
            addSubscription(api.loadShareInfo(forbidReason).compose(ioTransformer()).subscribe(view::onFileUpdate, (rx.functions.Action1<Throwable>) Throwable::printStackTrace));
    }

    @Override
    public void showFileOptions(RemoteFile file) {
            addSubscription(api.loadFileLinks(file).compose(ioTransformer()).subscribe(view::onFileEvent, (rx.functions.Action1<Throwable>) Throwable::printStackTrace));
    }

    @Override
    public void showFileProperties(RemoteFile file) {
        // loadFileSize and the four other ExpireTimeModel requests each use a different callback:
        // onFileChanged here, onFileEvent in showFileOptions, onFileUpdate in showFileWithMessage,
        // onFileRemove in loadFileInfo and onFileError in showFileTags.
        addSubscription(api.loadFileSize(file).compose(ioTransformer())
                .subscribe(view::onFileChanged, (rx.functions.Action1<Throwable>) Throwable::printStackTrace));
    }

    @Override
    public void showFileWithMessage(RemoteFile file, String categoryId) {
        addSubscription(api.setFileRemark(file, categoryId).compose(ioTransformer())
                .subscribe(view::onFileUpdate, (rx.functions.Action1<Throwable>) Throwable::printStackTrace));
    }

    public void loadFileInfo(RemoteFile file) {
        // onFileRemove also receives the BaseRxModel from setFileAccess.
        addSubscription(api.loadFileInfo(file).compose(ioTransformer())
                .subscribe(view::onFileRemove, (rx.functions.Action1<Throwable>) Throwable::printStackTrace));
    }

    @Override
    public void showFileTags(RemoteFile fileId, List<TagViewModel> tagList) {
        addSubscription(api.updateFileTags(fileId, tagList).compose(ioTransformer())
                .subscribe(view::onFileError, (rx.functions.Action1<Throwable>) Throwable::printStackTrace));
    }

    public void loadRootFolder() {
        // Takes no input; the FileSortSettingsModel emitted by loadFileRoot goes to onFileEvent.
        addSubscription(api.loadFileRoot().compose(ioTransformer())
                .subscribe(view::onFileEvent, (rx.functions.Action1<Throwable>) Throwable::printStackTrace));
    }

    @Override
    public void showFileDetails(String name, String parentId, String path, String categoryId) {
        // This and showFileInfo are the only methods that report to onActionResult, each with a
        // BaseRxModel.
        addSubscription(api.createFolderAt(name, parentId, path, categoryId).compose(ioTransformer())
                .subscribe(view::onActionResult, (rx.functions.Action1<Throwable>) Throwable::printStackTrace));
    }

    @Override
    public void showFileInfo(String path, String fileName, String categoryId) {
        addSubscription(api.uploadFile(path, fileName, categoryId).compose(ioTransformer())
                .subscribe(view::onActionResult, (rx.functions.Action1<Throwable>) Throwable::printStackTrace));
    }

    public void loadFileLink(String pickCode, String fileSha1) {
        addSubscription(api.loadFileLink(pickCode, fileSha1).compose(ioTransformer())
                .subscribe(view::onFileEvent, (rx.functions.Action1<Throwable>) Throwable::printStackTrace));
    }

    public void loadFolderModel(String categoryId) {
        addSubscription(api.loadFolderModel(categoryId).compose(ioTransformer()).subscribe(view::onFileEvent, (rx.functions.Action1<Throwable>) Throwable::printStackTrace));
    }

    public void moveToFolder(String name, int size, String categoryId, int parentId) {
        addSubscription(api.moveToFolder(name, size, categoryId, parentId).compose(ioTransformer())
                .subscribe(view::onFileEvent, (rx.functions.Action1<Throwable>) Throwable::printStackTrace));
    }

    @Override
    public void showFileChoices(List<RemoteFile> files) {
            // moveFiles emits the same FileItemListModel type as deleteFiles, but here it goes to
            // onFileChanged and a failure is only printed, unlike showFiles.
            addSubscription(api.moveFiles(files).compose(ioTransformer()).subscribe(view::onFileChanged, (rx.functions.Action1<Throwable>) Throwable::printStackTrace));
    }

    public void loadItemsPage(int start, int end) {
            addSubscription(api.loadItemsPage(end, start).compose(ioTransformer()).subscribe(view::onFileEvent, (rx.functions.Action1<Throwable>) Throwable::printStackTrace));
    }

    public void loadFileSetting(int type, boolean sort) {
        addSubscription(api.loadFileSetting(type, sort).compose(ioTransformer())
                .subscribe(view::onFileEvent, (rx.functions.Action1<Throwable>) Throwable::printStackTrace));
    }

    public void loadFileOperation(int operation, String id) {
        addSubscription(api.loadFileOperation(operation, id).compose(ioTransformer())
                .subscribe(view::onFileEvent, (rx.functions.Action1<Throwable>) Throwable::printStackTrace));
    }

    public void searchByName(String unzipStatus) {
        // Example: searchByName("a") sends loadLinkResult("a", "").
        searchFiles(unzipStatus, "");
    }

    public void searchByPath(String keywords) {
        // Example: searchByPath("doc") sends loadLinkResult("", "doc").
        searchFiles("", keywords);
    }

    /**
     * Shared by both search entry points so they differ only in which argument is left empty; each
     * call starts a new request, and every result lands on onFileEvent.
     */
    private void searchFiles(String unzipStatus, String key) {
        addSubscription(api.loadLinkResult(unzipStatus, key).compose(ioTransformer())
                .subscribe(view::onFileEvent, (rx.functions.Action1<Throwable>) Throwable::printStackTrace));
    }

    public void loadSearchResult(String filename) {
        addSubscription(api.loadSearchResult(filename).compose(ioTransformer())
                .subscribe(view::onFileEvent, (rx.functions.Action1<Throwable>) Throwable::printStackTrace));
    }

    public void loadRenameResult(int loadType, String path) {
        addSubscription(api.loadRenameResult(loadType, path).compose(ioTransformer())
                .subscribe(view::onFileEvent, (rx.functions.Action1<Throwable>) Throwable::printStackTrace));
    }

    @Override
    public void showLoading() {
        // Starts a loadTrashBin request and sends its SyncInfoModel to onFileEvent; it shows or
        // hides no indicator itself.
        addSubscription(api.loadTrashBin().compose(ioTransformer())
                .subscribe(view::onFileEvent, (rx.functions.Action1<Throwable>) Throwable::printStackTrace));
    }

    @Override
    public void hideLoading() {
        // Starts a loadCategories request and sends its ActInfoModel to onFileEvent, the same path
        // as showLoading.
        addSubscription(api.loadCategories().compose(ioTransformer())
                .subscribe(view::onFileEvent, (rx.functions.Action1<Throwable>) Throwable::printStackTrace));
    }

    public void copyFilesTo(ArrayList<RemoteFile> fileIds, String path, String categoryId) {
        // Issues loadFileSizes; its FileModel2 goes to onFileEvent, while the FileModel2 from
        // showFailure goes to onFileChanged.
        addSubscription(api.loadFileSizes(fileIds, path, categoryId).compose(ioTransformer())
                .subscribe(view::onFileEvent, (rx.functions.Action1<Throwable>) Throwable::printStackTrace));
    }

    public void loadFileCollection(ArrayList<RemoteFile> fileKeys) {
        addSubscription(api.loadFileCollection(fileKeys).compose(ioTransformer())
                .subscribe(view::onFileEvent, (rx.functions.Action1<Throwable>) Throwable::printStackTrace));
    }

    @Override
    public void showFailure(String fileName) {
        addSubscription(api.loadFileSizeModel(fileName).compose(ioTransformer()).subscribe(view::onFileChanged, (rx.functions.Action1<Throwable>) Throwable::printStackTrace));
    }

    @Override
    public void showFilePage(ArrayList<RemoteFile> files, int index, int pageSize) {
        // index and pageSize are forwarded unchanged; no paging arithmetic or range check happens
        // here, so the bounds reach the request as given.
        addSubscription(api.loadBatchProgress(files, index, pageSize).compose(ioTransformer())
                .subscribe(view::onFileEvent, (rx.functions.Action1<Throwable>) Throwable::printStackTrace));
    }

    public void loadTrashModel() {
        addSubscription(api.loadTrashModel().compose(ioTransformer())
                .subscribe(view::onFileEvent, (rx.functions.Action1<Throwable>) Throwable::printStackTrace));
    }

    public void loadTreeModel(String path) {
            addSubscription(api.loadUnzipModel(path).compose(ioTransformer()).subscribe(view::onFileEvent, (rx.functions.Action1<Throwable>) Throwable::printStackTrace));
    }

    public void loadUnzip(String path) {
        addSubscription(api.loadTreeModel(path).compose(ioTransformer())
                .subscribe(view::onFileEvent, (rx.functions.Action1<Throwable>) Throwable::printStackTrace));
    }

    public void setFileAccess(String shareCode, String sha1, int shareStatus, boolean subFile) {
        addSubscription(api.setFileAccess(shareCode, sha1, shareStatus, subFile).compose(ioTransformer())
                .subscribe(view::onFileRemove, (rx.functions.Action1<Throwable>) Throwable::printStackTrace));
    }

    public void loadRecycleBin(boolean unzipStatus) {
        // loadRecycleBin and loadFileStat both take one boolean and both report a BaseRxModel to
        // onFileChanged.
        addSubscription(api.loadRecycleBin(unzipStatus).compose(ioTransformer())
                .subscribe(view::onFileChanged, (rx.functions.Action1<Throwable>) Throwable::printStackTrace));
    }

    public void loadRenameModel(String categoryId, int path) {
        addSubscription(api.loadRenameModel(categoryId, path).compose(ioTransformer())
                .subscribe(view::onFileEvent, (rx.functions.Action1<Throwable>) Throwable::printStackTrace));
    }

    public void loadRecycleModel(boolean pageSize, String orderFieldType) {
        addSubscription(api.loadRecycleModel(pageSize, orderFieldType).compose(ioTransformer())
                .subscribe(view::onFileEvent, (rx.functions.Action1<Throwable>) Throwable::printStackTrace));
    }

    public void loadShareFile(String shareCode, int isFolder, String name, String categoryId, String files) {
        // The five arguments fill the five request parameters one to one, in the same order.
        addSubscription(api.loadShareFile(shareCode, isFolder, name, categoryId, files).compose(ioTransformer())
                .subscribe(view::onFileEvent, (rx.functions.Action1<Throwable>) Throwable::printStackTrace));
    }

    public void createFileBatch(int path, String movePickCode, String forbidReason, String categoryId, String categoryAll, String cwd) {
        addSubscription(api.createFileBatch(path, movePickCode, forbidReason, categoryId, categoryAll, cwd).compose(ioTransformer()).subscribe(view::onFileEvent, (rx.functions.Action1<Throwable>) Throwable::printStackTrace));
    }

    public void loadFileDetail(int index) {
        // index is forwarded as the fileType argument of loadFileDetail.
        addSubscription(api.loadFileDetail(index).compose(ioTransformer())
                .subscribe(view::onFileEvent, (rx.functions.Action1<Throwable>) Throwable::printStackTrace));
    }

    public void loadSaveModel(String folderId, String shareCode, String pickCode) {
        addSubscription(api.loadSaveModel(folderId, shareCode, pickCode).compose(ioTransformer())
                .subscribe(view::onFileEvent, (rx.functions.Action1<Throwable>) Throwable::printStackTrace));
    }

    public void loadFileList(String path, int sort, int limit) {
        // limit is passed through as is, with no check for zero or negative values.
        addSubscription(api.loadFileList(path, sort, limit).compose(ioTransformer())
                .subscribe(view::onFileEvent, (rx.functions.Action1<Throwable>) Throwable::printStackTrace));
    }

    public void loadCountModel(int type) {
        addSubscription(api.loadCountModel(type).compose(ioTransformer())
                .subscribe(view::onFileEvent, (rx.functions.Action1<Throwable>) Throwable::printStackTrace));
    }

    public void loadFileSizeAt(int index, String path) {
        // The only method whose result goes to onFileLoad.
        addSubscription(api.loadFileSizeAt(index, path).compose(ioTransformer())
                .subscribe(view::onFileLoad, (rx.functions.Action1<Throwable>) Throwable::printStackTrace));
    }

    public void loadFileStat(boolean isThumb) {
        addSubscription(api.loadFileStat(isThumb).compose(ioTransformer()).subscribe(view::onFileChanged, (rx.functions.Action1<Throwable>) Throwable::printStackTrace));
    }

    public void loadFileAccess(boolean isOpen) {
        // The BaseRxModel goes to onFileError, the callback showFileTags also uses.
        addSubscription(api.loadFileAccess(isOpen).compose(ioTransformer())
                .subscribe(view::onFileError, (rx.functions.Action1<Throwable>) Throwable::printStackTrace));
    }
}
