/*
 * Deletes remote files and folders with a POST request. requestDelete must be called first,
 * because it keeps the list and builds the file_ids parameter. On a reported success, parseBody
 * attaches the list to the model and posts it both as a ListEvent and as a FileSelectionEvent with
 * code 5. A thrown parse error gives a failed model with the default delete-failed text, and
 * buildFailure uses that text only when no message is given.
 */
package com.main.disk.file.file.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.disk.file.file.event.FileSelectionEvent;
import com.main.disk.file.file.model.FileItemListModel;
import com.main.disk.file.uidisk.event.ListEvent;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.List;

public class DeleteFileRequest extends BaseFileRequest {
    private List<RemoteFile> files;

    @Override
    protected Object errorMessage(int errorCode, String errorMsg) {
        return parseBody(errorCode, errorMsg);
    }

    @Override
    protected Object parseFailure(int code, String message) {
        return buildFailure(code, message);
    }

    public DeleteFileRequest(Context context) {
        super(context);
    }

    protected FileItemListModel parseBody(int code, String response) {
        FileItemListModel mFileItemListModel = new FileItemListModel();
        try {
            mFileItemListModel.parseJson(response);
            if (mFileItemListModel.isState()) {
                mFileItemListModel.setFiles(files);
                ListEvent.postList(files);
                FileSelectionEvent.post(files, 5);
            } else {
                String message = mFileItemListModel.getMessage();
                mFileItemListModel.setMessage(message);
            }

        } catch (Exception e) {
            // Any exception during parsing replaces the server message with the default
            // delete-failed text.
            mFileItemListModel.setState(false);
            mFileItemListModel.setMessage(context.getString(R.string.message_del_file_fail));
        }
        return mFileItemListModel;
    }


    protected FileItemListModel buildFailure(int errCode, String errMsg) {
        FileItemListModel mFileItemListModel = new FileItemListModel();
        mFileItemListModel.setState(false);
        if (TextUtils.isEmpty(errMsg))
            errMsg = context.getString(R.string.message_del_file_fail);
        mFileItemListModel.setMessage(errMsg);
        return mFileItemListModel;
    }

    /**
     * @param files 用于解析接口类返回的json信息时，方便更新ui
     */
    public void requestDelete(List<RemoteFile> files) {
        this.files = files;
        StringBuilder fids = new StringBuilder();
        // Type 1 adds its file id and type 0 adds its category id. Any other type is skipped, so
        // fewer ids can be sent than there are files.
        for (RemoteFile f : files) {
            if (f.getFileType() == 1) {
                fids.append(f.getFileId());
                fids.append(",");
            } else if (f.getFileType() == 0) {
                fids.append(f.getCategoryId());
                fids.append(",");
            }
        }

        // The guard keeps an empty list, or one with no type 0 or 1 items, from failing on
        // deleteCharAt. In that case file_ids is sent empty.
        if (fids.length() > 0) {
            fids.deleteCharAt(fids.length() - 1);
        }
        putString("file_ids", fids.toString());
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected int getUrlResId() {
        return R.string.url_file_delete;
    }
}
