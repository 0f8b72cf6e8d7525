/*
 * Sends a POST batch rename for remote files and folders, using one of three parameter layouts
 * picked by the constructor. The layouts are a prefix plus start value applied to a list of ids,
 * an explicit name per item, or a raw id string. Each item is keyed by its file id when its file
 * type is 1, and by its category id otherwise. When a reply is parsed, parseBody posts a
 * FileSelectionEvent with code 4 for the stored files and then returns the FileModel2.
 */
package com.main.disk.file.file.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.AccountManager2;
import com.main.disk.file.file.event.FileSelectionEvent;
import com.main.disk.file.file.model.FileModel2;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.ArrayList;

public class BatchRenameRequest extends BaseFileRequest {

    /**
     * Null when the object is built with the raw id string constructor; it is passed as it stands
     * to the selection event in parseBody.
     */
    private final ArrayList<RemoteFile> files;

    @Override
    protected Object errorMessage(int errorCode, String errorMsg) {
        return parseBody(errorCode, errorMsg);
    }

    @Override
    protected Object parseFailure(int code, String message) {
        return buildFailure(code, message);
    }

    public BatchRenameRequest(Context context, ArrayList<RemoteFile> files, String prefixStr, String startValue) {
        super(context);
        this.files = files;
        // Joins ids with commas and leaves no trailing comma: a file with id 10 and a folder with
        // category 5 give "10,5".
        StringBuilder fileIds = new StringBuilder();
        for (int i = 0; i < files.size(); i++) {
            RemoteFile file = files.get(i);
            if (file.getFileType() == 1) {
                fileIds.append(file.getFileId());
            } else {
                fileIds.append(file.getCategoryId());
            }
            if (i < files.size() - 1) {
                fileIds.append(",");
            }
        }
        // A null or empty start value falls back to "1".
        String value = TextUtils.isEmpty(startValue) ? "1" : startValue;
        store.putString("ids", fileIds.toString());
        store.putString("file_rename", prefixStr);
        store.putString("user_id", AccountManager2.getUserId());
        store.putString("start_value", value);
    }

    /**
     * 批量重命名
     */
    public BatchRenameRequest(Context context, ArrayList<RemoteFile> files) {
        super(context);
        this.files = files;
        for (int i = 0; i < files.size(); i++) {
            RemoteFile file = files.get(i);

            String key;
            if (file.getFileType() == 1) {
                key = file.getFileId();
            } else {
                key = file.getCategoryId();
            }

            String value = file.getFileName();
            // Adds one parameter per item, such as files_new_name[10] set to the name held in that
            // RemoteFile, so each item's name must be set before construction.
            store.putString("files_new_name[" + key + "]", value);
        }
    }

    public BatchRenameRequest(Context context, String fileIds) {
        super(context);
        files = null;
        store.putString("file_ids", fileIds);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    protected FileModel2 parseBody(int code, String responseString) {
        FileSelectionEvent.post(files, 4);
        FileModel2 model = new FileModel2();
        return (FileModel2) model.parseJson(responseString);
    }

    protected FileModel2 buildFailure(int code, String msg) {
        FileModel2 model = new FileModel2();
        model.setCode(code);
        model.setMessage(msg);
        model.setState(false);
        return model;
    }

    @Override
    protected int getUrlResId() {
        return R.string.file_batch_rename;
    }
}
