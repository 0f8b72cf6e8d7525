/*
 * Deletes history records with a POST request, taking the record ids from RemoteFile items.
 * requestDeleteHistory must be called before sending, because it keeps the list and builds a
 * comma-separated id parameter. On a reported success, parseBody attaches the list to the model
 * and posts a FileSelectionEvent with code 7. A thrown parse error gives a failed model with the
 * default delete-failed text, and buildFailure uses that text only when the message is empty.
 */
package com.main.disk.file.file.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.disk.file.file.event.FileSelectionEvent;
import com.main.disk.file.file.model.FileItemListModel;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.List;

public class DeleteHistoryRequest extends BaseFileV1Request {
    /**
     * Set by requestDeleteHistory and read by parseBody. It stays null if the request is sent
     * without that call.
     */
    private List<RemoteFile> files;

    @Override
    protected Object errorMessage(int errorCode, String errorMsg) {
        return parseBody(errorCode, errorMsg);
    }

    @Override
    protected Object parseFailure(int code, String message) {
        return buildFailure(code, message);
    }

    public DeleteHistoryRequest(Context context) {
        super(context);
    }


    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    protected FileItemListModel parseBody(int code, String response) {
        FileItemListModel mFileItemListModel = new FileItemListModel();
        try {
            mFileItemListModel.parseJson(response);
            if (mFileItemListModel.isState()) {
                mFileItemListModel.setFiles(files);
                FileSelectionEvent.post(files, 7);
            } else {
                String message = mFileItemListModel.getMessage();
                mFileItemListModel.setMessage(message);
            }

        } catch (Exception e) {
            // Any exception while parsing overrides both the state and the message of the reply.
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

    public void requestDeleteHistory(List<RemoteFile> files) {
        this.files = files;
        StringBuilder fids = new StringBuilder();
        // Both branches send the history record id (RemoteFile.getId). Only types 0 and 1 are included, and other types are
        // dropped.
        for (RemoteFile f : files) {
            if (f.getFileType() == 1) {
                fids.append(f.getId());
                fids.append(",");
            } else if (f.getFileType() == 0) {
                fids.append(f.getId());
                fids.append(",");
            }
        }

        // Strips the trailing comma, so records with ids 3 and 8 give "3,8". If nothing was
        // appended, the parameter is sent empty.
        if (fids.length() > 0) {
            fids.deleteCharAt(fids.length() - 1);
        }
        putString("id", fids.toString());
    }

    @Override
    protected int getUrlResId() {
        return R.string.url_file_delete_history;
    }
}
