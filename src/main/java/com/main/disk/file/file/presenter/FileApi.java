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

/**
 * Each call returns a value that FilePresenter passes through ioTransformer() and then subscribes
 * with one success handler and one error handler. Nothing here runs on its own until that
 * subscription happens.
 */
public interface FileApi {

    rx.c_2<FileSortSettingsModel> loadFileRoot();

    rx.c_2<CancelStatusModel> loadFileDetail(int fileType);

    /**
     * Paging is by offset and limit. FilePresenter.loadItemsPage is the only caller shown, so
     * check the argument order there before changing this signature.
     */
    rx.c_2<FileListResult> loadItemsPage(int offset, int limit);

    /**
     * The result arrives as EmptyResultModel. A caller gets completion or failure, not a file
     * payload.
     */
    rx.c_2<EmptyResultModel> loadFileOperation(int id, String ansySign);

    /**
     * Six positional parameters, five of them Strings. The compiler will not catch swapped
     * arguments, so callers must keep this exact order.
     */
    rx.c_2<ExtractProgressModel> createFileBatch(int showType, String fileId, String name, String categoryId, String parentId, String path);

    rx.c_2<RenameHistoryModel> loadFileSetting(int type, boolean isBackup);

    rx.c_2<FileAttributeModel> loadFileAttributes(RemoteFile file);

    rx.c_2<BaseRxModel> renameFile(RemoteFile file, String newName);

    rx.c_2<ExpireTimeModel> updateFileTags(RemoteFile file, List<TagViewModel> tagList);

    rx.c_2<BaseRxModel> createFolder(String name);

    rx.c_2<FileRenameModel> loadRenameModel(String name, int type);

    /**
     * format and limit are plain ints with no range enforced here. Any bounds are left to the
     * implementation.
     */
    rx.c_2<DiskFileListModel> loadFileList(String cid, int format, int limit);

    rx.c_2<BrowseListModel> moveToFolder(String name, int getShowTag, String categoryId, int type);

    rx.c_2<FileListModel> loadShareFile(String shareCode, int showType, String fCategoryId, String ansySign, String categoryId);

    rx.c_2<FileAppealModel2> loadFileLink(String pickCode, String categoryId);

    /**
     * fileIds is a single String, not a list. Several ids must already be joined by the caller in
     * whatever form the implementation expects.
     */
    rx.c_2<BaseRxModel> setFileAccess(String category, String fileIds, int shareType, boolean isShare);

    rx.c_2<CategoryModel> renameFolder(String categoryId, String newName, String oldCategoryId);

    rx.c_2<BaseRxModel> createFolderAt(String folderId, String newName, String categoryId, String oldCategoryId);

    rx.c_2<FileModel2> loadFileCollection(ArrayList<RemoteFile> fileList);

    /**
     * index and size describe one page of the given files, so a large batch can be walked in
     * steps.
     */
    rx.c_2<FileSearchResultModel> loadBatchProgress(ArrayList<RemoteFile> files, int index, int size);

    /**
     * copyFilesTo and moveFilesTo take the same argument types but in a different order after the
     * list. Callers must match each signature separately.
     */
    rx.c_2<PendingFileModel> copyFilesTo(ArrayList<RemoteFile> files, String categoryId, String pname);

    /**
     * Accepts any List, unlike the copy and move calls above, which require an ArrayList.
     */
    rx.c_2<FileItemListModel> deleteFiles(List<RemoteFile> files);

    rx.c_2<BaseRxModel> loadRecycleBin(boolean status);

    rx.c_2<ExtractStatusModel> loadRecycleModel(boolean recursive, String categoryId);

    rx.c_2<FileSpaceModel> loadTrashModel();

    rx.c_2<CountModel> loadCountModel(int index);

    rx.c_2<EmptyRxModel> loadRenameResult(int count, String unzipStatus);

    rx.c_2<ExpireTimeModel> loadFileLinks(RemoteFile file);

    rx.c_2<ExpireTimeModel> setFileRemark(RemoteFile file, String categoryId);

    rx.c_2<FileListResponse> loadFolderInfo(String pick_code);

    rx.c_2<FileDetailModel> loadLinkResult(String pickCode, String shareTitle);

    rx.c_2<BaseRxModel> uploadFile(String path, String fileName, String categoryId);

    rx.c_2<PendingFileModel> moveFilesTo(ArrayList<RemoteFile> files, String nodeName, String categoryId);

    rx.c_2<FileItemListModel> moveFiles(List<RemoteFile> files);

    rx.c_2<BaseRxModel> loadFileStat(boolean status);

    rx.c_2<ActInfoModel> loadCategories();

    rx.c_2<BaseRxModel> loadFileSizeAt(int index, String fileName);

    rx.c_2<BaseRxModel> loadShareInfo(String shareCode);

    /**
     * shareCode, fileIds and categoryId are all Strings and positional. FilePresenter passes its
     * own parameters straight through in this order.
     */
    rx.c_2<LimitStateModel> loadSaveModel(String shareCode, String fileIds, String categoryId);

    /**
     * Takes both the RemoteFile list and a separate fileIds String. The implementation defines how
     * the two relate.
     */
    rx.c_2<FileModel2> loadFileSizes(ArrayList<RemoteFile> files, String fileIds, String categoryId);

    rx.c_2<BaseRxModel> loadFileAccess(boolean shareStatus);

    rx.c_2<ExpireTimeModel> loadFileSize(RemoteFile file);

    rx.c_2<SyncInfoModel> loadTrashBin();

    rx.c_2<FileAppealModel> loadFolderModel(String categoryId);

    rx.c_2<ExpireTimeModel> loadFileInfo(RemoteFile file);

    rx.c_2<FileInfoModel> loadSearchResult(String query);

    rx.c_2<FileModel2> loadFileSizeModel(String fileId);

    rx.c_2<FileDownloadInfoModel> loadUnzipModel(String pickCode);

    rx.c_2<DeviceInfoModel> loadTreeModel(String path);
}
