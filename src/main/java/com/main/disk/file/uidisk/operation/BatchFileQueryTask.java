/*
 * GET request that looks up several remote files at once. It sends their ids as one
 * comma-separated list with offset and limit, and maps the reply into a FileSearchResultModel. The
 * two protected hooks from BaseFileRequest are routed to parseResponse, which parses the body as
 * JSON, and to errorResponse, which builds a failed model carrying the code and message.
 */
package com.main.disk.file.uidisk.operation;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.file.file.model.FileSearchResultModel;
import com.main.disk.file.file.request.BaseFileRequest;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.ArrayList;

public class BatchFileQueryTask extends BaseFileRequest<FileSearchResultModel> {
    private final ArrayList<RemoteFile> fileList;

    @Override
    protected FileSearchResultModel errorMessage(int code, String content) {
        return parseResponse(code, content);
    }

    @Override
    protected FileSearchResultModel parseFailure(int code, String content) {
        return errorResponse(code, content);
    }

    public BatchFileQueryTask(Context context, ArrayList<RemoteFile> data, int offset, int limit) {
        super(context);
        fileList = data;
        // Commas go only between items. A type 1 file contributes its file id and any other type
        // its category id, so [type 1 "a", type 0 "b"] gives "a,b" and an empty list gives "".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
            RemoteFile file = data.get(i);
            if (file.getType() == 1) {
                builder.append(file.getFileId());
            } else {
                builder.append(file.getCategoryId());
            }
            if (i < data.size() - 1) {
                builder.append(",");
            }
        }

        // The query type is always sent as 6, alongside the joined ids and the paging values from
        // the constructor.
        store.put("type", 6);
        store.put("file_ids", builder.toString());
        store.put("offset", offset);
        store.put("limit", limit);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    protected FileSearchResultModel parseResponse(int statusCode, String content) {
        return (FileSearchResultModel) new FileSearchResultModel().parseJson(content);
    }

    protected FileSearchResultModel errorResponse(int errorType, String error) {
        FileSearchResultModel result = new FileSearchResultModel();
        result.setCode(errorType);
        result.setMessage(error);
        result.setState(false);
        return result;
    }

    @Override
    protected int getUrlResId() {
        return R.string.file_batch_rename_history;
    }
}
