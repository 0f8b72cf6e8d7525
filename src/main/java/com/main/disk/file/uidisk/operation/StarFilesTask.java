/*
 * Stars or unstars a batch of files and folders. starFiles records the lists and flag, sets "aid",
 * "cid", "ids" and "star", and posts to the "star" path. A successful reply updates the mark on
 * matching items and sends result code 137 plus a FileSelectionEvent; a failed reply, parse error
 * or request failure sends code 138. onSuccess reads the fields set in starFiles, so each
 * starFiles call replaces what the previous one stored.
 */
package com.main.disk.file.uidisk.operation;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.file.file.event.FileSelectionEvent;
import com.main.disk.file.uidisk.model.FileListResult;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

import java.util.ArrayList;

/**
 * 收藏文件夹或者文件
 *
 */

public class StarFilesTask extends BaseDiskApiTask {
    private ArrayList<RemoteFile> selectedFiles;
    private ArrayList<RemoteFile> files;

    private boolean star;

    public StarFilesTask(RequestParams params, Context context, ResultCallback callback) {
        super(params, context, callback);
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        try {
            // Empty texts are passed because the callback message is chosen below from the star
            // flag, not from the parsed result.
            FileListResult result = parseResponse(content, "", "");
            if (result.isState()) {
                updateSelection(star);
                callback.dispalyResult(137, star ? getString(R.string.file_star_success) : getString(R.string.file_unstar_success));
                FileSelectionEvent.post(files, 1);
            } else {
                callback.dispalyResult(138, star ? getString(R.string.file_star_fail) : getString(R.string.file_unstar_fail));
            }
        } catch (Exception e) {
            callback.dispalyResult(138, getParseErrorMessageAlt());
        }
    }

    private void updateSelection(boolean star) {
        // Matches type 1 items by file id and type 0 items by category id, and sets the mark on
        // both the selected entry and the list entry so both agree. The cost is selection size
        // times list size.
        for (RemoteFile file : selectedFiles) {
            for (RemoteFile uiFile : files) {
                if ((uiFile.getType() == 1 && file.getType() == 1 && uiFile.getFileId().equals(file.getFileId())) ||
                        (uiFile.getType() == 0 && file.getType() == 0 && uiFile.getCategoryId().equals(file.getCategoryId()))) {
                    file.setMark(star);
                    uiFile.setMark(star);
                }
            }
        }
    }

    @Override
    public void onFailure(int errorType, String error) {
        callback.dispalyResult(138, error);
    }


    public void starFiles(ArrayList<RemoteFile> files,
                          ArrayList<RemoteFile> selectedFiles,
                          String parentId, String cid, boolean star) {
        this.files = files;
        this.selectedFiles = selectedFiles;
        this.star = star;
        store.put("aid", parentId);
        store.put("cid", cid);
        appendIds(files, star);
        store.put("star", star ? 1 : 0);
        request(HttpMethod.Post);
    }


    private void appendIds(ArrayList<RemoteFile> files, boolean star) {
        StringBuilder ids = new StringBuilder();
        for (RemoteFile file : files) {
            // Only items whose mark differs from the target are sent: starring with marks [true,
            // false] sends only the second.
            if (file.isMark() == !star) {
                appendId(ids, file);
            }
        }
        // The trailing comma is cut off; if nothing needs changing, "ids" is left out.
        if (ids.length() > 0) {
            store.put("ids", ids.toString().substring(0, ids.toString().length() - 1));
        }
    }

    private void appendId(StringBuilder ids, RemoteFile file) {
        if (file.getType() == 1) {
            ids.append(file.getFileId());
        } else if (file.getType() == 0) {
            ids.append(file.getCategoryId());
        }
        ids.append(",");
    }

    @Override
    public String prepareRequest() {
        return "star";
    }
}
