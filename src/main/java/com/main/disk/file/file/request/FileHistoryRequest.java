/*
 * Sends a GET that pages through file history of one type, 20 entries per call, starting at the
 * given offset. errorMessage parses the body with DiskFileListParser for that type. parseFailure
 * returns a FileListResult with the error text, the status code and state false.
 */
package com.main.disk.file.file.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.file.uidisk.parser.DiskFileListParser;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.FileListResult;

import org.json.JSONException;

public class FileHistoryRequest extends BaseFileV1Request {
    /**
     * Kept so that the parser gets the same type that was sent in the request.
     */
    private int historyType;

    public FileHistoryRequest(Context context, int historyType, int offset) {
        super(context);
        store.putInt("offset", offset);
        store.putInt("limit", 20);
        store.putInt("type", historyType);
        this.historyType = historyType;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected Object errorMessage(int errorCode, String message) {
        return buildSuccessModel(errorCode, message);
    }

    @Override
    protected Object parseFailure(int statusCode, String errorString) {
        return buildFailureModel(statusCode, errorString);
    }

    @Override
    protected int getUrlResId() {
        return R.string.file_history_list;
    }

    protected FileListResult buildSuccessModel(int errorCode, String message) {
        try {
            return new DiskFileListParser().parseFileList(message, historyType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException is printed and null is returned, so callers must handle a missing result
        // on that path.
        return null;
    }

    protected FileListResult buildFailureModel(int statusCode, String errorString) {
        FileListResult result = new FileListResult();
        result.setMessage(errorString);
        result.setState(false);
        result.setCode(statusCode);
        return result;
    }
}
