/*
 * Starts file operations. Each public method builds one fresh request or task with empty
 * RequestParams, the stored context and a result callback, forwards its arguments unchanged and
 * returns at once. Results reach the Handler through the inherited callback unless setCallback
 * replaced it, or unless the method takes its own ResultCallback. The operation actually run is
 * the class each method constructs.
 */
package com.main.disk.file.uidisk.presenter;

import android.content.Context;
import android.os.Handler;

import com.main.common.component.tag.model.TagViewModel;
import com.main.disk.file.uidisk.model.FileQuery;
import com.main.disk.file.uidisk.operation.CategoryMultiGetTask;
import com.main.disk.file.uidisk.operation.CopyFileTask;
import com.main.disk.file.uidisk.operation.DeleteRecycleTask;
import com.main.disk.file.uidisk.operation.ExportDirTask;
import com.main.disk.file.uidisk.operation.ExportRequest;
import com.main.disk.file.uidisk.operation.FileListTask;
import com.main.disk.file.uidisk.operation.FilteredFileListTask;
import com.main.disk.file.uidisk.operation.HiddenFilesTask;
import com.main.disk.file.uidisk.operation.HiddenFilesTask2;
import com.main.disk.file.uidisk.operation.HiddenOpenTask;
import com.main.disk.file.uidisk.operation.HiddenSendTask;
import com.main.disk.file.uidisk.operation.HiddenSwitchTask;
import com.main.disk.file.uidisk.operation.HistoryCleanTask;
import com.main.disk.file.uidisk.operation.HistoryDeleteTask;
import com.main.disk.file.uidisk.operation.HistoryListTask;
import com.main.disk.file.uidisk.operation.MoveFilesTask;
import com.main.disk.file.uidisk.operation.RenameRequest;
import com.main.disk.file.uidisk.operation.SearchRequest;
import com.main.disk.file.uidisk.operation.SortSettingRequest;
import com.main.disk.file.uidisk.operation.SortSettingTask;
import com.main.disk.file.uidisk.operation.StarFilesTask;
import com.main.disk.file.uidisk.operation.TvChannelSettingTask;
import com.main.disk.file.uidisk.operation.UpdateFileTagsRequest;
import com.main.disk.file.uidisk.operation.UpdateFolderTask;
import com.main.disk.file.uidisk.operation.UserSettingTask;
import com.main.partner.user.model.Account2;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class FileOperationPresenter extends BaseCallbackPresenter {

    public FileOperationPresenter(Context context, Handler handler) {
        super(context, handler);
    }

    public void renameFile(String pickCode, int order) {
        // pickCode and order go to SortSettingRequest.showError, and the result goes to the
        // current callback field.
        new SortSettingRequest(new RequestParams(), context, callback).showError(pickCode, order);
    }

    public void moveFilesToDir(ArrayList<RemoteFile> moveFiles,
                               ArrayList<RemoteFile> remoteFiles,
                               String aid, String inputStr, boolean isRenameAll) {
        // Both lists and the string and flag arguments go to StarFilesTask.starFiles in the same
        // order; neither list is checked here.
        new StarFilesTask(new RequestParams(), context, callback).starFiles(moveFiles, remoteFiles,
                aid, inputStr, isRenameAll);
    }

    public void copyFilesToDir(ArrayList<RemoteFile> files, ArrayList<RemoteFile> selectFiles, boolean isRenameAll) {
        // Runs HiddenFilesTask.hideFiles on files and selectFiles with the rename flag.
        new HiddenFilesTask(new RequestParams(), context, callback).hideFiles(files, selectFiles, isRenameAll);
    }

    public void refreshList() {
        new SortSettingTask(new RequestParams(), context, callback).loadSortSetting();
    }

    public void refreshListWithCallback(ResultCallback callback) {
        // The parameter shadows the callback field, so only this call reports to the given
        // callback and the field is left untouched.
        new SortSettingTask(new RequestParams(), context, callback).loadSortSetting();
    }

    public void setFileAttribute(int state, String attr) {
        // Takes the same arguments as updateFileAttribute but goes to HiddenSwitchTask, while
        // updateFileAttribute uses HiddenOpenTask.
        new HiddenSwitchTask(new RequestParams(), context, callback).errorMessage(state, attr);
    }

    public void updateFileAttribute(int state, String attr) {
        new HiddenOpenTask(new RequestParams(), context, callback).errorMessage(state, attr);
    }

    public void collectFile(RemoteFile file) {
        // With a null file no task is created, so the callback gets no result at all for that
        // call.
        if (file == null) {
            return;
        }
        new HiddenFilesTask2(new RequestParams(), context, callback).loadCache(file);
    }

    public void clearTrash() {
        // Takes no input; HiddenSendTask.requestVersionInfo runs with empty params.
        new HiddenSendTask(new RequestParams(), context, callback).requestVersionInfo();
    }

    public void deleteByType(int type) {
        // type goes straight to UserSettingTask.setIspDownload, with no range check here.
        new UserSettingTask(new RequestParams(), context, callback).setIspDownload(type);
    }

    public void deleteFileByPath(String path) {
        // path is handed to TvChannelSettingTask.submitTvChannel.
        new TvChannelSettingTask(new RequestParams(), context, callback).submitTvChannel(path);
    }

    public void uploadFile(String path, int page, int pageSize, boolean showFolder, String extFile, String path_type, int user_id, boolean columnid, boolean limit, int offset, String aid) {
        // Eleven arguments are passed to SearchRequest.search by position in the same order. page,
        // pageSize, user_id and offset are all int, so swapping two of them still compiles.
        new SearchRequest(new RequestParams(), context, callback).search(path, page, pageSize, showFolder, extFile, path_type, user_id, columnid, limit, offset, aid);
    }

    public void starFile(FileQuery fileQuery, boolean isPhoto) {
        // The FileQuery and flag go to FilteredFileListTask, while unstarFile sends the same kind
        // of query to HistoryListTask.
        new FilteredFileListTask(new RequestParams(), context, callback).loadFilteredFiles(fileQuery, isPhoto);
    }

    public void unstarFile(FileQuery fileQuery, boolean isTvServicePhoto) {
        new HistoryListTask(new RequestParams(), context, callback).requestList(fileQuery, isTvServicePhoto);
    }

    public void addToFavorites(ArrayList<RemoteFile> localFiles) {
        // The list is handed to HistoryDeleteTask.requestDelete.
        new HistoryDeleteTask(new RequestParams(), context, callback).requestDelete(localFiles);
    }

    public void setFileHidden(String remark, boolean secret) {
        // remark and secret go to HistoryCleanTask.requestClean.
        new HistoryCleanTask(new RequestParams(), context, callback).requestClean(remark, secret);
    }

    public void searchFiles(String keyword, String filterType, int searchMode, int sort, boolean isFilterBySize) {
        // All five search values go to FileListTask.loadFiles in order.
        new FileListTask(new RequestParams(), context, callback).loadFiles(keyword, filterType, searchMode, sort, isFilterBySize);
    }

    public void updateFileRemark(RemoteFile file, String oldPath) {
        // Runs RenameRequest.rename with the file and its old path.
        new RenameRequest(new RequestParams(), context, callback).rename(file, oldPath);
    }

    public void setFileTags(RemoteFile file, List<TagViewModel> fileTag) {
        // Sends the file and its tag list to UpdateFileTagsRequest.updateFileTags.
        new UpdateFileTagsRequest(new RequestParams(), context, callback).updateFileTags(file, fileTag);
    }

    /**
     * Creates the folder name in the given area and parent folder; the result comes back as 125
     * (the new folder) or 120.
     */
    public void createFolder(String aid, String pid, String name, Account2 account) {
        new UpdateFolderTask(new RequestParams(), context, callback).updateFolder(aid, pid, name, account);
    }

    public void shareFilesToUser(String uid, String fullKey, boolean isShareWorkNoteNums, Account2 account, ArrayList<RemoteFile> remoteFiles) {
        // Forwards all five arguments to MoveFilesTask.requestMove.
        new MoveFilesTask(new RequestParams(), context, callback).requestMove(uid, fullKey, isShareWorkNoteNums, account, remoteFiles);
    }

    public void downloadFiles(ArrayList<RemoteFile> files, ResultCallback callback) {
        // The parameter shadows the callback field, so this result goes only to the caller's
        // callback.
        new DeleteRecycleTask(new RequestParams(), context, callback).deleteFiles(files);
    }

    public void downloadFiles(ArrayList<RemoteFile> files, Account2 account) {
        // This DeleteRecycleTask reports to an empty callback, so neither the handler nor a
        // replaced callback sees its result.
        new DeleteRecycleTask(new RequestParams(), context, new ResultCallback() {
            @Override
            public void dispalyResult(int state, Object... obj) {
                // result is ignored
            }
        }).deleteFiles(files);
    }

    public void downloadFilesDefault(ArrayList<RemoteFile> files) {
        // Same task as the overloads above, but reporting to the callback field.
        new DeleteRecycleTask(new RequestParams(), context, callback).deleteFiles(files);
    }

    public void copyFilesToUser(String uid, String fullKey, boolean isShareWorkNoteNums, Account2 account, ArrayList<RemoteFile> remoteFiles) {
        new CopyFileTask(new RequestParams(), context, callback).copyFiles(uid, fullKey, isShareWorkNoteNums, account, remoteFiles);
    }

    public void copyFilesToUserWithFlag(String uid, String fullKey, boolean isShareWorkNoteNums, Account2 account, ArrayList<RemoteFile> remoteFiles, boolean isAutoRename) {
        // Like copyFilesToUser, but goes through copyFilesWithOptions, which also receives
        // isAutoRename.
        new CopyFileTask(new RequestParams(), context, callback).copyFilesWithOptions(uid, fullKey, isShareWorkNoteNums, account, remoteFiles, isAutoRename);
    }


    public void restoreFiles(ArrayList<RemoteFile> files) {
        // The list goes to ExportRequest.exportFiles.
        new ExportRequest(new RequestParams(), context, callback).exportFiles(files);
    }

    public void deleteFileById(String aid) {
        // aid goes to ExportDirTask.requestExport.
        new ExportDirTask(new RequestParams(), context, callback).requestExport(aid);
    }

    public void cleanupFiles(ArrayList<RemoteFile> files) {
        // The files are handed to CategoryMultiGetTask.submitCids.
        new CategoryMultiGetTask(new RequestParams(), context, callback).submitCids(files);
    }
}
