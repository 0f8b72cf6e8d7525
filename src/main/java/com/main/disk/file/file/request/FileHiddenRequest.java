/*
 * Posts a toggle of a file's or folder's private flag. loadCache stores the RemoteFile and writes
 * fid and hidden, and parseHiddenResult later reads and changes that same object. On success the
 * message becomes a localized text, the private flag is flipped in place, and the file is
 * broadcast through the selection, list and file-selection events and attached to the model.
 */
package com.main.disk.file.file.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.disk.file.file.event.FileSelectionEvent;
import com.main.disk.file.file.event.SelectedFileEvent;
import com.main.disk.file.file.model.ExpireTimeModel;
import com.main.disk.file.uidisk.event.ListEvent;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

public class FileHiddenRequest extends BaseFileRequest {
    /**
     * Set by loadCache and changed in place on success, so any holder of the same RemoteFile sees
     * the new private state.
     */
    private RemoteFile user;

    public FileHiddenRequest(Context context) {
        super(context);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected Object errorMessage(int errorCode, String message) {
        return parseHiddenResult(errorCode, message);
    }

    @Override
    protected Object parseFailure(int statusCode, String errorString) {
        return buildSuccessModel(statusCode, errorString);
    }

    @Override
    protected int getUrlResId() {
        return R.string.url_file_hidden_files;
    }

    protected ExpireTimeModel buildSuccessModel(int errorCode, String message) {
        ExpireTimeModel model = new ExpireTimeModel();
        model.setMessage(TextUtils.isEmpty(message) ? context.getString(R.string.file_opt_fail) : message);
        return model;
    }

    protected ExpireTimeModel parseHiddenResult(int errorCode, String message) {
        ExpireTimeModel model = new ExpireTimeModel();
        try {
            model.parseJson(message);
            if (model.isState()) {
                // The text is chosen before the flag is flipped: a file that was private gets the
                // cancel-encryption message.
                model.setMessage(user.isPrivate() ? context.getString(R.string.disk_opt_cancel_encryption) : context.getString(R.string.disk_opt_encryption_success));
                user.setPrivate(!user.isPrivate());
                SelectedFileEvent.post(user);
                ListEvent.postFile(user);
                model.setFile(user);
                FileSelectionEvent.post(user, 3);
            } else {
                if (TextUtils.isEmpty(model.getMessage())) {
                    model.setMessage(context.getString(R.string.file_opt_fail));
                }
            }
        } catch (Exception e) {
            model.setMessage(context.getString(R.string.parse_exception_message));
        }
        return model;
    }

    public void loadCache(RemoteFile user) {
        this.user = user;
        // Folders are sent by category id, files by file id.
        String scid = user.isFolder() ? user.getCategoryId() : user.getFileId();
        // Asks for the opposite of the current state: a private item sends hidden=0, any other
        // sends 1.
        String hidden = user.isPrivate() ? "0" : "1";
        store.putString("fid", scid);
        store.putString("hidden", hidden);
    }
}
