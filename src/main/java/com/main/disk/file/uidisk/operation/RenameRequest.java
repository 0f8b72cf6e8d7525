/*
 * Renames a remote file or folder. rename builds the new name and parameters and POSTs them;
 * onSuccess then updates the RemoteFile in place, refreshes its highlighted name, posts list and
 * selection events and returns it to the callback with code 124. Failures reach the callback as
 * code 120 with a message.
 */
package com.main.disk.file.uidisk.operation;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.ApiUrls;
import com.main.disk.file.uidisk.event.ListEvent;
import com.main.disk.file.file.event.FileSelectionEvent;
import com.main.world.legend.menu.HighlightHelper;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

import org.json.JSONObject;

public class RenameRequest extends BaseDiskApiTask {
    private RemoteFile file;
    private String newName;
    private boolean isFolder;

    public RenameRequest(RequestParams requestParams, Context context, ResultCallback callback) {
        super(requestParams, context, callback);
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().apiV1Url() + prepareRequest();
    }

    @Override
    public String prepareRequest() {
        // The endpoint depends on isFolder, which rename sets before calling request, so the URL
        // follows the type of the entry being renamed.
        return getString(isFolder ? R.string.file_folder_update : R.string.file_files_update);
    }

    @Override
    public void onSuccess(int i, String s) {
        try {
            if (!TextUtils.isEmpty(s)) {
                JSONObject object = new JSONObject(s);
                if (object.getBoolean("state")) {
                    file.setFileName(newName);
                    file.setHighlightString(new SpannableString(file.getFileNameForDisplay()));
                    // A sort key left by a search re-applies the keyword highlight to the new
                    // display name.
                    if(!TextUtils.isEmpty(file.getSortKey())){
                        file.setHighlightString(HighlightHelper.getInstance().highlightInto(file.getSortKey(),file.getHighlightString(),file.getFileNameForDisplay()));
                    }
                    ListEvent.postFileType(file, 4);
                    callback.dispalyResult(124, file);
                    FileSelectionEvent.post(file, 4);
                } else {
                    callback.dispalyResult(120, object.getString("error"));
                }
            } else {
                callback.dispalyResult(120, getString(R.string.message_rename_fail));
            }
        } catch (Exception e) {
            callback.dispalyResult(120, getParseErrorMessageAlt());
        }
    }

    @Override
    public void onFailure(int i, String s) {
        callback.dispalyResult(120, s);
    }

    public void rename(RemoteFile file, String targetFileName) {
        this.file = file;
        if (!TextUtils.isEmpty(targetFileName)) {
            this.newName = targetFileName;
            // For a file (type 1) the old extension is kept: renaming "report.pdf" to "summary"
            // sends "summary.pdf", and only the part from the last dot is carried, so "a.tar.gz"
            // gives ".gz". Folders keep the name as typed.
            if ((file.getType() == 1) && (file.getFileNameForDisplay().contains("."))) {
                this.newName += file.getFileNameForDisplay().substring(file.getFileNameForDisplay().lastIndexOf("."));
            }
        }
        store.put("aid", file.getAreaId());
        store.put("cid", file.getCategoryId());
        // Type 1 is sent as a file with file_id and file_name, type 0 as a folder with pid and
        // name; an empty target leaves out the name parameter.
        if (file.getType() == 1) {
            this.isFolder = false;
            store.put("file_id", file.getFileId());
            if (!TextUtils.isEmpty(targetFileName)) {
                store.put("file_name", newName);
            }
        } else if (file.getType() == 0) {
            this.isFolder = true;
            store.put("pid", file.getParentId());
            if (!TextUtils.isEmpty(targetFileName)) {
                store.put("name", newName);
            }
        }
        request(HttpMethod.Post);
    }
}
