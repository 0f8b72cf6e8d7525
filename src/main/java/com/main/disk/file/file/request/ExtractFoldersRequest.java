/*
 * Posts an extract request for a folder, identified by a pick code plus two names, and maps the
 * reply to a LimitStateModel. buildFailure returns a failed model with the given code and message.
 */
package com.main.disk.file.file.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.file.file.model.LimitStateModel;
import com.oblefen.androidclient.R;

public class ExtractFoldersRequest extends BaseApiRequest {

    @Override
    protected Object errorMessage(int errorCode, String errorMsg) {
        // The error text is parsed by parseBody just like a reply body.
        return parseBody(errorCode, errorMsg);
    }

    @Override
    protected Object parseFailure(int code, String message) {
        return buildFailure(code, message);
    }

    public ExtractFoldersRequest(Context context, String pickCode, String fullDirName, String folderCid) {
        super(context);
        // The folderCid argument is sent under full_file_name and fullDirName under full_dir_name,
        // so the argument order differs from the order in which the parameters are stored.
        store.putString("full_file_name", folderCid);
        store.putString("full_dir_name", fullDirName);
        store.putString("pick_code", pickCode);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    protected LimitStateModel parseBody(int code, String responseString) {
        LimitStateModel model = new LimitStateModel();
        return (LimitStateModel) model.parseJson(responseString);
    }

    protected LimitStateModel buildFailure(int code, String msg) {
        LimitStateModel model = new LimitStateModel();
        model.setMessage(msg);
        model.setCode(code);
        model.setState(false);
        return model;
    }

    @Override
    protected int getUrlResId() {
        return R.string.file_extract_folders;
    }

}
