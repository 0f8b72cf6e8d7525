/*
 * Toggles the private flag of one remote file or folder with a POST to "hiddenfiles". loadCache
 * stores the file and sends its id with hidden set to the opposite of its current state. On
 * success the stored file's flag is flipped locally, the file is attached to the result and
 * reported under 113, and a selection event is posted. Every failure reports 114 with a message.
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

/**
 * encryption or cancel encryption
 * 加密或取消加密
 */
public class HiddenFilesTask2 extends BaseDiskApiTask {
    private RemoteFile file;

    public HiddenFilesTask2(RequestParams requestParams, Context context, ResultCallback resultCallback) {
        super(requestParams, context, resultCallback);
    }

    @Override
    public void onSuccess(int code, String result) {
        try {
            // The success text is chosen before the flag is flipped, so a file that was private
            // gets the cancel-encryption text.
            FileListResult entity = parseResponse(result, file.isPrivate() ? getString(R.string.disk_opt_cancel_encryption) : getString(R.string.disk_opt_encryption_success), getString(R.string.file_opt_fail));
            if (entity.isState()) {
                // The flag is flipped only after a successful response, so the local flag matches
                // the value the request asked for.
                file.setPrivate(!file.isPrivate());
                entity.setData(file);
                callback.dispalyResult(113, entity);
                FileSelectionEvent.post(file, 3);
            } else {
                callback.dispalyResult(114, entity.getError());
            }
        } catch (Exception e) {
            callback.dispalyResult(114, getParseErrorMessageAlt());
        }
    }

    @Override
    public void onFailure(int code, String msg) {

        callback.dispalyResult(114, msg);
    }

    public void loadCache(RemoteFile file) {
        this.file = file;
        // Folders (type 0) are addressed by category id and files by file id.
        String fileId = file.getType() == 0 ? file.getCategoryId() : file.getFileId();
        // A private file is sent "0" and any other file "1", so the request always asks for the
        // opposite state.
        String isHidden = file.isPrivate() ? "0" : "1";

        store.putString("fid", fileId);
        store.putString("hidden", isHidden);
        request(HttpMethod.Post);
    }

    @Override
    public String prepareRequest() {

        return "hiddenfiles";
    }
}
