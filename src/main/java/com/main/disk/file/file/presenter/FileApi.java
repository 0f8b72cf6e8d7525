/*
 * Declares the file requests that FilePresenter drives, each returning an RxJava 1 Observable that
 * emits one typed result model. FilePresenter holds a single instance. Each of its methods starts
 * one of these requests, applies the inherited ioTransformer and hands whatever is emitted to a
 * callback on the view. Several requests share a result type, so one model class can arrive from
 * different calls: five methods that take a RemoteFile all emit ExpireTimeModel, and three methods
 * emit FileModel2.
 */
package com.main.disk.file.file.presenter;

import com.main.common.component.base.BaseRxModel;
import com.main.common.component.tag.model.TagViewModel;
import com.main.disk.file.file.model.ActInfoModel;
import com.main.disk.file.file.model.FileAppealModel2;
import com.main.disk.file.file.model.FileModel2;
import com.main.disk.file.file.model.FileSearchResultModel;
import com.main.disk.file.file.model.FileListModel;
import com.main.disk.file.file.model.ExtractStatusModel;
import com.main.disk.file.file.model.EmptyRxModel;
import com.main.disk.file.file.model.RenameHistoryModel;
import com.main.disk.file.file.model.FileSortSettingsModel;
import com.main.disk.file.file.model.FileAppealModel;
import com.main.disk.file.file.model.FileSpaceModel;
import com.main.disk.file.file.model.ExtractProgressModel;
import com.main.disk.file.file.model.FileInfoModel;
import com.main.disk.file.file.model.SyncInfoModel;
import com.main.disk.file.file.model.BrowseListModel;
import com.main.disk.file.file.model.DeviceInfoModel;
import com.main.disk.file.file.model.FileItemListModel;
import com.main.disk.file.file.model.ExpireTimeModel;
import com.main.disk.file.file.model.EmptyResultModel;
import com.main.disk.file.file.model.CancelStatusModel;
import com.main.disk.file.file.model.PendingFileModel;
import com.main.disk.file.file.model.CountModel;
import com.main.disk.file.file.model.CategoryModel;
import com.main.disk.file.file.model.LimitStateModel;
import com.main.disk.file.file.model.DiskFileListModel;
import com.main.disk.file.file.model.FileDetailModel;
import com.main.disk.file.file.model.FileDownloadInfoModel;
import com.main.disk.file.file.model.FileRenameModel;
import com.main.disk.file.uidisk.model.FileAttributeModel;
import com.main.disk.file.uidisk.model.FileListResponse;
import com.oblefen.androidclient.domain.FileListResult;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.ArrayList;
import java.util.List;

public interface FileApi {

    /**
     * Takes no arguments; FilePresenter.loadRootFolder calls it and passes the emitted
     * FileSortSettingsModel to onFileEvent.
     */
    rx.Observable<FileSortSettingsModel> loadFileRoot();

    rx.Observable<CancelStatusModel> loadFileDetail(int fileType);

    rx.Observable<FileListResult> loadItemsPage(int offset, int limit);

    rx.Observable<EmptyResultModel> loadFileOperation(int id, String ansySign);

    rx.Observable<ExtractProgressModel> createFileBatch(int showType, String fileId, String name, String categoryId, String parentId, String path);

    rx.Observable<RenameHistoryModel> loadFileSetting(int type, boolean isBackup);

    /**
     * One of four requests, with loadFolderInfo, moveFilesTo and deleteFiles, whose failure
     * FilePresenter turns into the view's onActionDone; failures of every other request are only
     * printed.
     */
    rx.Observable<FileAttributeModel> loadFileAttributes(RemoteFile file);

    rx.Observable<BaseRxModel> renameFile(RemoteFile file, String newName);

    rx.Observable<ExpireTimeModel> updateFileTags(RemoteFile file, List<TagViewModel> tagList);

    rx.Observable<BaseRxModel> createFolder(String name);

    rx.Observable<FileRenameModel> loadRenameModel(String name, int type);

    /**
     * FilePresenter.loadFileList passes its three arguments here in the same order.
     */
    rx.Observable<DiskFileListModel> loadFileList(String cid, int format, int limit);

    rx.Observable<BrowseListModel> moveToFolder(String name, int getShowTag, String categoryId, int type);

    rx.Observable<FileListModel> loadShareFile(String shareCode, int showType, String fCategoryId, String ansySign, String categoryId);

    rx.Observable<FileAppealModel2> loadFileLink(String pickCode, String categoryId);

    rx.Observable<BaseRxModel> setFileAccess(String category, String fileIds, int shareType, boolean isShare);

    rx.Observable<CategoryModel> renameFolder(String categoryId, String newName, String oldCategoryId);

    rx.Observable<BaseRxModel> createFolderAt(String folderId, String newName, String categoryId, String oldCategoryId);

    /**
     * Emits FileModel2, as do loadFileSizes and loadFileSizeModel; FilePresenter sends the first
     * two to onFileEvent and the last to onFileChanged, so the model type alone does not tell the
     * view which request answered.
     */
    rx.Observable<FileModel2> loadFileCollection(ArrayList<RemoteFile> fileList);

    rx.Observable<FileSearchResultModel> loadBatchProgress(ArrayList<RemoteFile> files, int index, int size);

    /**
     * Shares PendingFileModel with moveFilesTo, yet FilePresenter routes this result to
     * onFileChanged and the moveFilesTo result to onFileEvent.
     */
    rx.Observable<PendingFileModel> copyFilesTo(ArrayList<RemoteFile> files, String categoryId, String pname);

    /**
     * Accepts any List, including the one-element list FilePresenter.deleteFile builds; its
     * FileItemListModel is the same type moveFiles emits.
     */
    rx.Observable<FileItemListModel> deleteFiles(List<RemoteFile> files);

    rx.Observable<BaseRxModel> loadRecycleBin(boolean status);

    rx.Observable<ExtractStatusModel> loadRecycleModel(boolean recursive, String categoryId);

    rx.Observable<FileSpaceModel> loadTrashModel();

    rx.Observable<CountModel> loadCountModel(int index);

    rx.Observable<EmptyRxModel> loadRenameResult(int count, String unzipStatus);

    rx.Observable<ExpireTimeModel> loadFileLinks(RemoteFile file);

    rx.Observable<ExpireTimeModel> setFileRemark(RemoteFile file, String categoryId);

    rx.Observable<FileListResponse> loadFolderInfo(String pick_code);

    /**
     * FilePresenter calls this only from searchFiles, which fills one argument and passes an empty
     * string for the other.
     */
    rx.Observable<FileDetailModel> loadLinkResult(String pickCode, String shareTitle);

    rx.Observable<BaseRxModel> uploadFile(String path, String fileName, String categoryId);

    rx.Observable<PendingFileModel> moveFilesTo(ArrayList<RemoteFile> files, String nodeName, String categoryId);

    rx.Observable<FileItemListModel> moveFiles(List<RemoteFile> files);

    rx.Observable<BaseRxModel> loadFileStat(boolean status);

    rx.Observable<ActInfoModel> loadCategories();

    rx.Observable<BaseRxModel> loadFileSizeAt(int index, String fileName);

    rx.Observable<BaseRxModel> loadShareInfo(String shareCode);

    rx.Observable<LimitStateModel> loadSaveModel(String shareCode, String fileIds, String categoryId);

    rx.Observable<FileModel2> loadFileSizes(ArrayList<RemoteFile> files, String fileIds, String categoryId);

    rx.Observable<BaseRxModel> loadFileAccess(boolean shareStatus);

    rx.Observable<ExpireTimeModel> loadFileSize(RemoteFile file);

    rx.Observable<SyncInfoModel> loadTrashBin();

    rx.Observable<FileAppealModel> loadFolderModel(String categoryId);

    rx.Observable<ExpireTimeModel> loadFileInfo(RemoteFile file);

    /**
     * FilePresenter.loadSearchResult forwards its filename here unchanged as the query.
     */
    rx.Observable<FileInfoModel> loadSearchResult(String query);

    rx.Observable<FileModel2> loadFileSizeModel(String fileId);

    rx.Observable<FileDownloadInfoModel> loadUnzipModel(String pickCode);

    rx.Observable<DeviceInfoModel> loadTreeModel(String path);
}
