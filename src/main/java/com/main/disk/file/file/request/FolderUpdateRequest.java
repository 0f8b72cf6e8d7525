/*
 * Posts an update for a folder and maps the reply to a CategoryModel. buildFailure gives a failed
 * model with the given code and message.
 */
package com.main.disk.file.file.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.file.file.model.CategoryModel;
import com.oblefen.androidclient.R;

public class FolderUpdateRequest extends BaseFileV1Request {
    @Override
    protected Object errorMessage(int errorCode, String errorMsg) {
        // The error text is parsed by the same path as a reply body.
        return parseBody(errorCode, errorMsg);
    }

    @Override
    protected Object parseFailure(int code, String message) {
        return buildFailure(code, message);
    }

    public FolderUpdateRequest(Context context, String id, String categoryId, String categoryName) {
        super(context);
        // The id goes under aid, categoryId under pid, and categoryName under name.
        store.putString("aid", id);
        store.putString("pid", categoryId);
        store.putString("name", categoryName);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    /**
     * Parses into a fresh model and casts the result back to CategoryModel.
     */
    protected CategoryModel parseBody(int code, String responseString) {
        CategoryModel model = new CategoryModel();
        return (CategoryModel) model.parseJson(responseString);
    }

    protected CategoryModel buildFailure(int code, String msg) {
        CategoryModel model = new CategoryModel();
        model.setMessage(msg);
        model.setCode(code);
        model.setState(false);
        return model;
    }

    @Override
    protected int getUrlResId() {
        return R.string.file_folder_update;
    }

}
