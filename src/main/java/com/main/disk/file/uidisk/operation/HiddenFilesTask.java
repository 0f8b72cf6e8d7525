/*
 * Hides or unhides a batch of remote files. hideFiles stores the visible list, the selection and
 * the target flag, builds the "fid" and "hidden" parameters and posts to the "hiddenfiles" path.
 * On a successful reply the matching selected items get their private flag updated, the callback
 * receives code 139, and a ProgressUpdateEvent and a FileSelectionEvent are posted. Any failure
 * sends code 140 to both the callback and a ProgressUpdateEvent.
 */
package com.main.disk.file.uidisk.operation;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.file.file.event.FileSelectionEvent;
import com.main.disk.file.uidisk.model.FileListResult;
import com.main.disk.photo.event.ProgressUpdateEvent;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

import java.util.ArrayList;

/**
 * 批量隐藏文件
 *
 */

public class HiddenFilesTask extends BaseDiskApiTask {
    private ArrayList<RemoteFile> selectedFiles;
    private ArrayList<RemoteFile> files;
    private boolean hidden;

    public HiddenFilesTask(RequestParams params, Context context, ResultCallback callback) {
        super(params, context, callback);
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        try {
            // Empty success and failure texts are passed, since the messages sent below come from
            // resources rather than from the parsed result.
            FileListResult result = parseResponse(content, "", "");
            if (result.isState()) {
                updateSelection(hidden);
                // Unhiding uses a different success text for the callback than for the progress
                // event.
                callback.dispalyResult(139, hidden ? getString(R.string.disk_opt_encryption_success) : getString(R.string.disk_opt_cancel_encryption));
                ProgressUpdateEvent.post(
                        139,
                        hidden ? getString(R.string.disk_opt_encryption_success) : getString(R.string.photo_encrypt_callback_success));
                FileSelectionEvent.post(files, 3);
            } else {
                ProgressUpdateEvent.post(140, getString(R.string.file_opt_fail));
                callback.dispalyResult(140, getString(R.string.file_opt_fail));
            }
        } catch (Exception e) {
            ProgressUpdateEvent.post(140, getParseErrorMessageAlt());
            callback.dispalyResult(140, getParseErrorMessageAlt());
        }
    }

    private void updateSelection(boolean hidden) {
        // Pairs match by type: type 1 by file id and type 0 by category id. Only the selected
        // entry's private flag changes, not the one in files, and the cost is selection size times
        // list size.
        for (RemoteFile file : selectedFiles) {
            for (RemoteFile uiFile : files) {
                if ((uiFile.getType() == 1 && file.getType() == 1 && uiFile.getFileId().equals(file.getFileId())) ||
                        (uiFile.getType() == 0 && file.getType() == 0 && uiFile.getCategoryId().equals(file.getCategoryId()))) {
                    file.setPrivate(hidden);
                }
            }
        }
    }

    @Override
    public void onFailure(int errorType, String error) {
        ProgressUpdateEvent.post(140, error);
        callback.dispalyResult(140, error);
    }

    public void hideFiles(ArrayList<RemoteFile> files,
                          ArrayList<RemoteFile> selectedFiles,
                          boolean hidden) {
        // These fields must be set before request, because onSuccess reads them when the reply
        // arrives.
        this.files = files;
        this.selectedFiles = selectedFiles;
        this.hidden = hidden;
        appendFids(files, hidden);
        store.put("hidden", hidden ? 1 : 0);
        request(HttpMethod.Post);
    }

    private void appendFids(ArrayList<RemoteFile> files, boolean hidden) {
        StringBuilder ids = new StringBuilder();
        for (RemoteFile file : files) {
            // Only files whose current private flag differs from the target are sent; hiding, for
            // example, sends just the files that are not yet private.
            if (file.isPrivate() == !hidden) {
                if (file.getType() == 0) {
                    ids.append(file.getCategoryId());
                } else if (file.getType() == 1) {
                    ids.append(file.getFileId());
                }
                ids.append(",");
            }
        }
        // The trailing comma is cut off; when no file needs changing, "fid" is not put at all.
        if (ids.length() > 0) {
            store.put("fid", ids.toString().substring(0, ids.toString().length() - 1));
        }
    }

    @Override
    public String prepareRequest() {
        return "hiddenfiles";
    }
}
