/*
 * Looks up files by the id passed in, using a GET with file_id on the 2.0 API, and returns a
 * FileListResponse. Reply text goes through parseJson and the result is cast back. Failure text
 * becomes a FileListResponse with state false and that text as its message; the code is dropped.
 */
package com.main.disk.file.file.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.file.uidisk.model.FileListResponse;
import com.oblefen.androidclient.R;

public class Sha1SearchRequest extends BaseApiRequest {
    @Override
    protected Object parseFailure(int code, String responseString) {
        return buildFailure(code, responseString);
    }

    @Override
    protected Object errorMessage(int code, String errorString) {
        return parseBody(code, errorString);
    }




    @Override
    protected int getUrlResId() {
        return R.string.file_sha1_search_get;
    }

    protected FileListResponse parseBody(int code, String errorString) {
        return (FileListResponse) new FileListResponse().parseJson(errorString);
    }

    protected FileListResponse buildFailure(int code, String responseString) {
        FileListResponse fileListResponse = new FileListResponse();
        fileListResponse.setState(false);
        fileListResponse.setMessage(responseString);
        return fileListResponse;
    }



    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    public Sha1SearchRequest(Context context, String fileId) {
        super(context);
        // file_id is the only parameter this class adds.
        store.put("file_id", fileId);
    }
}
