/*
 * Remote data source for disk-file operations. Each FileApi method builds one request object with
 * the stored Context and sets its parameters through the constructor, a setter, or
 * putString/putInt. It then returns createObservable(). Optional server keys are added only when
 * their value is non-empty. Several request classes back more than one method, and those methods
 * differ by constructor overload or by which setter runs before createObservable.
 */
package com.main.disk.file.file.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.BaseRxModel;
import com.main.common.component.tag.model.TagViewModel;
import com.main.disk.file.file.model.FileModel2;
import com.main.disk.file.file.model.BrowseListModel;
import com.main.disk.file.file.model.CancelStatusModel;
import com.main.disk.file.file.model.CategoryModel;
import com.main.disk.file.file.model.CountModel;
import com.main.disk.file.file.model.DeviceInfoModel;
import com.main.disk.file.file.model.DiskFileListModel;
import com.main.disk.file.file.model.EmptyRxModel;
import com.main.disk.file.file.model.EmptyResultModel;
import com.main.disk.file.file.model.ExpireTimeModel;
import com.main.disk.file.file.model.ExtractProgressModel;
import com.main.disk.file.file.model.ExtractStatusModel;
import com.main.disk.file.file.model.FileAppealModel;
import com.main.disk.file.file.model.FileAppealModel2;
import com.main.disk.file.file.model.FileDetailModel;
import com.main.disk.file.file.model.FileDownloadInfoModel;
import com.main.disk.file.file.model.FileInfoModel;
import com.main.disk.file.file.model.FileItemListModel;
import com.main.disk.file.file.model.FileListModel;
import com.main.disk.file.file.model.FileRenameModel;
import com.main.disk.file.file.model.FileSearchResultModel;
import com.main.disk.file.file.model.FileSpaceModel;
import com.main.disk.file.file.model.FileSortSettingsModel;
import com.main.disk.file.file.model.LimitStateModel;
import com.main.disk.file.file.model.PendingFileModel;
import com.main.disk.file.file.model.RenameHistoryModel;
import com.main.disk.file.file.model.SyncInfoModel;
import com.main.disk.file.file.model.ActInfoModel;
import com.main.disk.file.file.request.ActivityInfoRequest;
import com.main.disk.file.file.request.AppealCheckRequest;
import com.main.disk.file.file.request.AppealPushRequest;
import com.main.disk.file.file.request.CouponListRequest;
import com.main.disk.file.file.request.DeviceRequest;
import com.main.disk.file.file.request.FileAttributeRequest;
import com.main.disk.file.file.request.DeleteFileRequest;
import com.main.disk.file.file.request.DeleteHistoryRequest;
import com.main.disk.file.file.request.FileDeleteRequest;
import com.main.disk.file.file.request.FileDescRequest;
import com.main.disk.file.file.request.FileDescUpdateRequest;
import com.main.disk.file.file.request.FileInfoRequest;
import com.main.disk.file.file.request.CancelExtractRequest;
import com.main.disk.file.file.request.DocumentPreviewRequest;
import com.main.disk.file.file.request.FileExtractAddRequest;
import com.main.disk.file.file.request.FileHiddenModeRequest;
import com.main.disk.file.file.request.FileHiddenRequest;
import com.main.disk.file.file.request.FileHistoryRequest;
import com.main.disk.file.file.request.AppealListRequest;
import com.main.disk.file.file.request.FileMoveRequest;
import com.main.disk.file.file.request.CopyFileRequest;
import com.main.disk.file.file.request.FileBehaviorRequest;
import com.main.disk.file.file.request.FileRenameRequest;
import com.main.disk.file.file.request.ExtractFoldersRequest;
import com.main.disk.file.file.request.CleanHistoryRequest;
import com.main.disk.file.file.request.FileSettingRequest;
import com.main.disk.file.file.request.BatchRenameRequest;
import com.main.disk.file.file.request.FileSkipSilenceRequest;
import com.main.disk.file.file.request.FileSortSettingRequest;
import com.main.disk.file.file.request.FileSpaceRequest;
import com.main.disk.file.file.request.FileStarRequest;
import com.main.disk.file.file.request.FileSuffixClassifyRequest;
import com.main.disk.file.file.request.FileUnzipInfoRequest;
import com.main.disk.file.file.request.FileUnzipStatusRequest;
import com.main.disk.file.file.request.FolderUpdateRequest;
import com.main.disk.file.file.request.LatestOperationRequest;
import com.main.disk.file.file.request.LifeDetailsRequest;
import com.main.disk.file.file.request.Sha1SearchRequest;
import com.main.disk.file.file.request.ShareAppealCheckRequest;
import com.main.disk.file.file.request.ShareAppealPushRequest;
import com.main.disk.file.file.request.TagUpdateRequest;
import com.main.disk.file.file.request.TransferSettingRequest;
import com.main.disk.file.file.request.ViolationCheckRequest;
import com.main.disk.file.uidisk.model.FileAttributeModel;
import com.main.disk.file.uidisk.model.FileListResponse;
import com.main.disk.file.uidisk.operation.BatchFileQueryTask;
import com.oblefen.androidclient.domain.FileListResult;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements FileApi by building one request object per call and returning its Observable from
 * createObservable(). No request is cached or reused between calls, so each call makes a fresh
 * request with its own parameters.
 */
public class FileRemoteRepository implements FileApi {

    /**
     * Shared by every request built here. loadFileAccess has to reach it as
     * FileRemoteRepository.this.context, because its parameter has the same name.
     */
    private Context context;

    public FileRemoteRepository(Context context) {
        this.context = context;
    }

    @Override
    public rx.Observable<BaseRxModel> renameFile(RemoteFile file, String name) {
        // The file and the new name both go to FileDescUpdateRequest's constructor.
        return new FileDescUpdateRequest(context, file, name).createObservable();
    }

    @Override
    public rx.Observable<BaseRxModel> createFolder(String name) {
        return new FileDescRequest(context, name).createObservable();
    }

    @Override
    public rx.Observable<FileAttributeModel> loadFileAttributes(RemoteFile file) {
        FileAttributeRequest request = new FileAttributeRequest(context, file);
        // The "cid" key carries the category id when the file is a folder and the file id
        // otherwise. For example, a folder RemoteFile sends getCategoryId(), and a plain file
        // sends getFileId().
        request.putString("cid", file.isFolder() ? file.getCategoryId() : file.getFileId());
        return request.createObservable();
    }

    @Override
    public rx.Observable<FileListResponse> loadFolderInfo(String cid) {
        // The cid goes straight to Sha1SearchRequest, and the result is the uidisk
        // FileListResponse model.
        return new Sha1SearchRequest(context, cid).createObservable();
    }

    /**
     * Passes true as the third move parameter. moveFilesTo uses CopyFileRequest and has no such
     * flag, so the two paths are not interchangeable.
     */
    @Override
    public rx.Observable<PendingFileModel> copyFilesTo(ArrayList<RemoteFile> file, String uid, String targetCid) {
        FileMoveRequest request = new FileMoveRequest(context);
        request.setMoveParams(uid, targetCid, true, file);
        return request.createObservable();
    }

    @Override
    public rx.Observable<PendingFileModel> moveFilesTo(ArrayList<RemoteFile> file, String uid, String targetCid) {
        CopyFileRequest request = new CopyFileRequest(context);
        request.setCopyParams(uid, targetCid, file);
        return request.createObservable();
    }

    @Override
    public rx.Observable<FileItemListModel> deleteFiles(List<RemoteFile> files) {
        DeleteFileRequest request = new DeleteFileRequest(context);
        // The list is given to requestDelete before createObservable, so the Observable comes from
        // a request that already holds the files.
        request.requestDelete(files);
        return request.createObservable();
    }

    @Override
    public rx.Observable<CategoryModel> renameFolder(String cid, String name, String pid) {
        return new FolderUpdateRequest(context, cid, name, pid).createObservable();
    }

    @Override
    public rx.Observable<BaseRxModel> loadShareInfo(String sha1) {
        // Only the sha1 is passed to FileDeleteRequest; no other parameters are set.
        return new FileDeleteRequest(context, sha1).createObservable();
    }

    @Override
    public rx.Observable<ExpireTimeModel> loadFileLinks(RemoteFile file) {
        FileStarRequest request = new FileStarRequest(context);
        // Only loadCache(file) is called before createObservable(), so the request works from the file
        // passed in and takes no extra parameters here.
        request.loadCache(file);
        return request.createObservable();
    }

    @Override
    public rx.Observable<ExpireTimeModel> loadFileSize(RemoteFile file) {
        FileHiddenRequest request = new FileHiddenRequest(context);
        // Same shape as loadFileLinks: FileHiddenRequest is configured only through
        // loadCache(file).
        request.loadCache(file);
        return request.createObservable();
    }

    @Override
    public rx.Observable<ExpireTimeModel> setFileRemark(RemoteFile file, String fileRemark) {
        FileRenameRequest request = new FileRenameRequest(context);
        // setFileRemark and loadFileInfo both use FileRenameRequest. This one calls
        // setRenameParams with the remark, while loadFileInfo calls loadCache, so the two differ
        // only in which method runs before createObservable.
        request.setRenameParams(file, fileRemark);
        return request.createObservable();
    }

    @Override
    public rx.Observable<ExpireTimeModel> loadFileInfo(RemoteFile file) {
        FileRenameRequest request = new FileRenameRequest(context);
        request.loadCache(file);
        return request.createObservable();
    }

    @Override
    public rx.Observable<ExpireTimeModel> updateFileTags(RemoteFile file, List<TagViewModel> tags) {
        TagUpdateRequest request = new TagUpdateRequest(context);
        // applyTags receives both the file and the whole tag list in one call.
        request.applyTags(file, tags);
        return request.createObservable();
    }

    @Override
    public rx.Observable<FileSortSettingsModel> loadFileRoot() {
        // Uses the Context-only FileSettingRequest constructor; loadFileStat uses the overload
        // that also takes a boolean.
        return new FileSettingRequest(context).createObservable();
    }

    @Override
    public rx.Observable<FileSpaceModel> loadTrashModel() {
        // FileSpaceRequest takes no parameters beyond the Context, and its result is typed
        // FileSpaceModel.
        return new FileSpaceRequest(context).createObservable();
    }

    @Override
    public rx.Observable<BaseRxModel> createFolderAt(String sha1, String reason, String imageHash, String snapId) {
        AppealPushRequest request = new AppealPushRequest(context);
        request.putString("sha1", sha1);
        request.putString("reason", reason);
        request.putString("image_hash", imageHash);
        // TextUtils.isEmpty is true for both null and "", so a null or empty snapId leaves the
        // snap_id key out entirely instead of sending it blank. The sha1, reason and image_hash
        // keys are always put.
        if (!TextUtils.isEmpty(snapId)) {
            request.putString("snap_id", snapId);
        }
        return request.createObservable();
    }

    @Override
    public rx.Observable<BaseRxModel> uploadFile(String reason, String imageHash, String shareCode) {
        ShareAppealPushRequest request = new ShareAppealPushRequest(context);
        request.putString("reason", reason);
        request.putString("image_hash", imageHash);
        // The same optional-key rule applies here: share_code is added only when non-empty, while
        // reason and image_hash are always put.
        if (!TextUtils.isEmpty(shareCode)) {
            request.putString("share_code", shareCode);
        }
        return request.createObservable();
    }

    @Override
    public rx.Observable<FileAppealModel2> loadFileLink(String sha1, String snapId) {
        AppealCheckRequest request = new AppealCheckRequest(context);
        request.putString("sha1", sha1);
        // Here only sha1 is mandatory, and snap_id follows the same non-empty check as
        // createFolderAt.
        if (!TextUtils.isEmpty(snapId)) {
            request.putString("snap_id", snapId);
        }
        return request.createObservable();
    }

    @Override
    public rx.Observable<FileAppealModel> loadFolderModel(String shareCode) {
        ShareAppealCheckRequest request = new ShareAppealCheckRequest(context);
        // Unlike uploadFile, this method puts share_code unconditionally, even when shareCode is
        // null or empty.
        request.putString("share_code", shareCode);
        return request.createObservable();
    }

    @Override
    public rx.Observable<ActInfoModel> loadCategories() {
        return new ActivityInfoRequest(context).createObservable();
    }

    @Override
    public rx.Observable<SyncInfoModel> loadTrashBin() {
        return new LatestOperationRequest(context).createObservable();
    }

    @Override
    public rx.Observable<BrowseListModel> moveToFolder(String type, int offset, String date, int limit) {
        LifeDetailsRequest request = new LifeDetailsRequest(context);
        // The type value is used twice, as the detail key through setDetailKey and as the "type"
        // parameter. offset and limit go in with putInt, and date goes in with putString.
        request.setDetailKey(type);
        request.putString("type", type);
        request.putInt("offset", offset);
        request.putInt("limit", limit);
        request.putString("date", date);
        return request.createObservable();
    }

    @Override
    public rx.Observable<FileItemListModel> moveFiles(List<RemoteFile> files) {
        DeleteHistoryRequest request = new DeleteHistoryRequest(context);
        // moveFiles is backed by DeleteHistoryRequest and requestDeleteHistory, a different
        // request-and-setter pair from the one deleteFiles uses.
        request.requestDeleteHistory(files);
        return request.createObservable();
    }

    @Override
    public rx.Observable<FileListResult> loadItemsPage(int type, int index) {
        // The type and index go to FileHistoryRequest, and the result is the FileListResult domain
        // type.
        return new FileHistoryRequest(context, type, index).createObservable();
    }

    @Override
    public rx.Observable<RenameHistoryModel> loadFileSetting(int timeout, boolean was) {
        // The int and boolean pass unchanged to CleanHistoryRequest, and the response is typed
        // RenameHistoryModel.
        return new CleanHistoryRequest(context, timeout, was).createObservable();
    }

    @Override
    public rx.Observable<EmptyResultModel> loadFileOperation(int page, String type) {
        return new FileBehaviorRequest(context, page, type).createObservable();
    }

    @Override
    public rx.Observable<FileDetailModel> loadLinkResult(String type, String category) {
        return new FileInfoRequest(context, type, category).createObservable();
    }

    @Override
    public rx.Observable<FileInfoModel> loadSearchResult(String type) {
        return new ViolationCheckRequest(context, type).createObservable();
    }

    @Override
    public rx.Observable<EmptyRxModel> loadRenameResult(int orientation, String url) {
        FileHiddenModeRequest request = new FileHiddenModeRequest(context);
        // setHiddenMode receives the orientation and the url together before createObservable.
        request.setHiddenMode(orientation, url);
        return request.createObservable();
    }

    /**
     * The three BatchRenameRequest overloads differ only in their constructor arguments: files with
     * type and category, files alone, or type alone.
     */
    @Override
    public rx.Observable<FileModel2> loadFileSizes(ArrayList<RemoteFile> files, String type, String category) {
        // The return type is the FileModel2 imported from the model package. That single-type
        // import shadows the presenter package's own FileModel2 class within this file.
        return new BatchRenameRequest(context, files, type, category).createObservable();
    }

    @Override
    public rx.Observable<FileModel2> loadFileCollection(ArrayList<RemoteFile> files) {
        return new BatchRenameRequest(context, files).createObservable();
    }

    @Override
    public rx.Observable<FileModel2> loadFileSizeModel(String type) {
        return new BatchRenameRequest(context, type).createObservable();
    }

    @Override
    public rx.Observable<FileSearchResultModel> loadBatchProgress(ArrayList<RemoteFile> files, int top, int limit) {
        // The call goes to BatchFileQueryTask from the uidisk.operation package rather than a
        // request class, but it is used the same way through createObservable. The top and limit
        // values are passed through unchanged.
        return new BatchFileQueryTask(context, files, top, limit).createObservable();
    }

    @Override
    public rx.Observable<FileDownloadInfoModel> loadUnzipModel(String value) {
        return new DocumentPreviewRequest(context, value).createObservable();
    }

    @Override
    public rx.Observable<BaseRxModel> setFileAccess(String path, String file, int size, boolean order) {
        // The path, file, size and order values are passed to FileSortSettingRequest in that
        // order.
        return new FileSortSettingRequest(context, path, file, size, order).createObservable();
    }

    @Override
    public rx.Observable<DeviceInfoModel> loadTreeModel(String url) {
        return new DeviceRequest(context, url).createObservable();
    }

    @Override
    public rx.Observable<BaseRxModel> loadRecycleBin(boolean value) {
        return new TransferSettingRequest(context, value).createObservable();
    }

    @Override
    public rx.Observable<BaseRxModel> loadFileStat(boolean caseim) {
        // Same FileSettingRequest class as loadFileRoot, built with the boolean overload. Its
        // result is typed BaseRxModel instead of FileSortSettingsModel.
        return new FileSettingRequest(context, caseim).createObservable();
    }

    @Override
    public rx.Observable<BaseRxModel> loadFileAccess(boolean context) {
        // The boolean parameter is named context, so it shadows the field. The qualified
        // FileRemoteRepository.this.context supplies the Context, and the bare context supplies
        // the boolean; without the qualifier, both arguments would be the boolean.
        return new FileSkipSilenceRequest(FileRemoteRepository.this.context, context).createObservable();
    }

    @Override
    public rx.Observable<FileRenameModel> loadRenameModel(String type, int category) {
        return new FileSuffixClassifyRequest(context, type, category).createObservable();
    }

    @Override
    public rx.Observable<ExtractProgressModel> createFileBatch(int type, String url, String name, String method, String category, String res) {
        // All six values are passed to FileExtractAddRequest in the same order they arrive.
        return new FileExtractAddRequest(context, type, url, name, method, category, res).createObservable();
    }

    @Override
    public rx.Observable<CancelStatusModel> loadFileDetail(int key) {
        // The single int key is the only value given to CancelExtractRequest.
        return new CancelExtractRequest(context, key).createObservable();
    }

    @Override
    public rx.Observable<LimitStateModel> loadSaveModel(String path, String type, String category) {
        return new ExtractFoldersRequest(context, path, type, category).createObservable();
    }

    @Override
    public rx.Observable<DiskFileListModel> loadFileList(String type, int ret, int offset) {
        return new AppealListRequest(context, type, ret, offset).createObservable();
    }

    @Override
    public rx.Observable<CountModel> loadCountModel(int ret) {
        // CouponListRequest also backs loadFileSizeAt. This one-int overload returns CountModel,
        // while the (int, String) overload there returns BaseRxModel.
        return new CouponListRequest(context, ret).createObservable();
    }

    @Override
    public rx.Observable<BaseRxModel> loadFileSizeAt(int type, String key) {
        return new CouponListRequest(context, type, key).createObservable();
    }

    @Override
    public rx.Observable<ExtractStatusModel> loadRecycleModel(boolean results, String key) {
        // The boolean and the key pass to FileUnzipStatusRequest in that order.
        return new FileUnzipStatusRequest(context, results, key).createObservable();
    }

    @Override
    public rx.Observable<FileListModel> loadShareFile(String url, int port, String key, String type, String value) {
        // The five values, including the int port, go to FileUnzipInfoRequest in the order
        // received.
        return new FileUnzipInfoRequest(context, url, port, key, type, value).createObservable();
    }
}
