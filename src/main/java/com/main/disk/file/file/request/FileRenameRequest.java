/*
 * Renames a remote file or folder by POSTing to the folder or file update endpoint, chosen by the
 * file's type. setRenameParams or loadCache must set the file before getUrlResId runs, because
 * getUrlResId reads it. On success, the new name, a derived icon extension and the reply's expire
 * time are written into that same RemoteFile object, which is then attached to the result and
 * announced through list and selection events with code 4.
 */
package com.main.disk.file.file.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.disk.file.file.event.FileSelectionEvent;
import com.main.disk.file.file.model.ExpireTimeModel;
import com.main.disk.file.uidisk.event.ListEvent;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

public class FileRenameRequest extends BaseFileV1Request {

    private RemoteFile file;
    /**
     * Full name to send, with the original extension re-added. It stays null when setRenameParams
     * gets an empty name or only loadCache was used.
     */
    private String newName;

    public FileRenameRequest(Context context) {
        super(context);
    }

    @Override
    protected Object parseFailure(int errorCode, String message) {
        return buildErrorModel(errorCode, message);
    }

    @Override
    protected Object errorMessage(int errorCode, String message) {
        return parseRenameResponse(errorCode, message);
    }

    protected ExpireTimeModel buildErrorModel(int errorCode, String message) {
        ExpireTimeModel expireTimeModel = new ExpireTimeModel();
        expireTimeModel.setMessage(message);
        return expireTimeModel;
    }

    /**
     * Changes the local file only when the reply's state is true and newName is set. A successful
     * loadCache-style call therefore returns the parsed model untouched.
     */
    protected ExpireTimeModel parseRenameResponse(int errorCode, String response) {
        ExpireTimeModel timeModel = new ExpireTimeModel();
        try {
            timeModel.parseJson(response);
            if (timeModel.isState()) {
                if (!TextUtils.isEmpty(newName)) {
                    file.setFileName(newName);
                    // Fills in the icon from the new extension only for files that have none.
                    // "notes.txt" gives "txt"; "notes." and "notes" leave it unset.
                    if (!file.isFolder() && TextUtils.isEmpty(file.getIco())) {
                        int index = newName.lastIndexOf(".");
                        if (index != -1 && index != newName.length() - 1) {
                            file.setIco(newName.substring(index + 1));
                        }
                    }
                    file.setUserPtimeMillis(timeModel.getExpireTime());
                    ListEvent.postFileType(file, 4);
                    timeModel.setFile(file);
                    FileSelectionEvent.post(file, 4);
                }
            } else {
                timeModel.setMessage(timeModel.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            timeModel.setMessage(context.getString(R.string.unkown_error));
        }
        return timeModel;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    public int getUrlResId() {
        return file.isFolder() ? R.string.file_folder_update : R.string.file_files_update;
    }

    /**
     * Fills aid, cid, file_id and open_time=1 without any name field, so the endpoint receives no
     * rename.
     */
    public void loadCache(RemoteFile file) {
        this.file = file;
        store.putString("aid", file.getAreaId());
        store.putString("cid", file.getCategoryId());
        store.putString("file_id", file.getFileId());
        store.putInt("open_time", 1);
    }

    /**
     * Re-adds the current extension for files that have an icon and a dot in their display name.
     * For example, display "photo.jpg" with name "trip" sends "trip.jpg". Folders send pid and
     * name, files send file_id and file_name, and an empty name sends only the ids.
     */
    public void setRenameParams(RemoteFile file, String name) {
        this.file = file;
        if (!TextUtils.isEmpty(name)) {
            newName = name;
            if (!file.isFolder() 
                && !TextUtils.isEmpty(file.getIco())
                && file.getFileNameForDisplay().contains(".")) {
                newName += file.getFileNameForDisplay().substring(file.getFileNameForDisplay().lastIndexOf("."));
            }
        }

        store.putString("aid", file.getAreaId());
        store.putString("cid", file.getCategoryId());

        if (file.isFolder()) {
            store.putString("pid", file.getParentId());
            if (!TextUtils.isEmpty(name)) {
                store.putString("name", newName);
            }
        } else {
            store.putString("file_id", file.getFileId());
            if (!TextUtils.isEmpty(name)) {
                store.putString("file_name", newName);
            }
        }
    }

}
